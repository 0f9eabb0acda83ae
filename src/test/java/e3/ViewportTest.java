/*
 * Tests Viewport's conversion between degrees and view pixels, its panning, the equality of its
 * bounds, the limits on its zoom with listener calls, and a latitude limiter that holds the
 * centre. The tests build each Viewport from the view size in pixels, a zoom and a centre given as
 * longitude then latitude.
 */
package e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import bounds.ClampedLimiter;

public class ViewportTest {

    @Test
    public void convertsBetweenDegreesAndViewPixels() {
        // The centre longitude 10 and latitude 50 land in the middle of the 400 by 300 view, at x
        // 200 and y 150.
        Viewport viewport = new Viewport(400, 300, 3, 10, 50);
        assertEquals(200, viewport.toX(10), 1e-6);
        assertEquals(150, viewport.toY(50), 1e-6);
        // at zoom 3 the world is 8 tiles of 256 pixels
        assertEquals(200 + 2048 / 360.0, viewport.toX(11), 1e-6);
        assertEquals(12.5, viewport.toLon(viewport.toX(12.5)), 1e-9);
        assertEquals(47.25, viewport.toLat(viewport.toY(47.25)), 1e-9);
        // toScreenX takes a position in tiles: longitude 10 is (10 + 180) / 360 * 8, about 4.22 of
        // the 8 tiles, and lands on the same x as toX(10).
        assertEquals(viewport.toX(10), viewport.toScreenX((10 + 180) / 360.0 * 8), 1e-6);
        // Panning by one degree's worth of pixels moves the centre from longitude 10 to 11.
        viewport.moveBy(2048 / 360.0, 0);
        assertEquals(11, viewport.getCenterLon(), 1e-9);
        // the same view has equal bounds, which a hashed collection finds
        var seen = new HashSet<>(List.of(new Viewport(400, 300, 3, 10, 50).getBounds()));
        assertTrue(seen.contains(new Viewport(400, 300, 3, 10, 50).getBounds()));
    }

    @Test
    public void zoomStaysInItsRangeAndListenersHearOfChanges() {
        Viewport viewport = new Viewport(400, 300, 4, 0, 0);
        // A one-element array gives the lambda a counter it can change, since a captured local
        // must be effectively final.
        int[] calls = {0};
        viewport.addZoomListener(() -> calls[0]++);
        viewport.setMinZoom(2);
        viewport.setMaxZoom(7);
        viewport.setZoom(5.5f);
        assertEquals(5.5f, viewport.getZoom(), 0);
        viewport.setZoom(9);
        assertEquals(7, viewport.getZoom(), 0);
        viewport.zoomTo(1);
        assertEquals(2, viewport.getZoom(), 0);
        viewport.setZoom(1);
        // The three calls come from 5.5, from 9 clamped to 7 and from 1 clamped to 2, and the last
        // setZoom(1) clamps to 2 again and adds no call.
        assertEquals(3, calls[0]);
    }

    @Test
    public void theLatitudeLimiterHoldsTheCentre() {
        Viewport viewport = new Viewport(400, 300, 2, 0, 0);
        // With the limiter in place, a latitude of 89 is held at 85, and a huge southward move
        // stops at -85.
        viewport.setLatitudeLimiter(new ClampedLimiter(-85, 85));
        viewport.gotoLonLat(20, 89);
        assertEquals(85, viewport.getCenterLat(), 1e-9);
        viewport.moveBy(0, 100000);
        assertEquals(-85, viewport.getCenterLat(), 1e-9);
    }
}
