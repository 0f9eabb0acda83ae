/*
 * Checks map drawing end to end with Robolectric's native graphics. mapView lays out a 480 by 480
 * MapView and initialises it. drawUntil redraws it until the pixel at a longitude and latitude
 * turns the expected colour, then other points in the same bitmap are compared with the colour
 * scheme's area and background colours. pixel turns geographic coordinates into screen pixels
 * through the view's MapProjection. The second test drives MapTileRenderer directly: it works out
 * by hand the zoom-5 tile and in-tile pixel of a point, and checks that the tile's edge length
 * follows the tile scale.
 */
package de.evnorel.apps.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.atlas.MapTileRenderer;
import app.colors.ColorScheme;
import app.colors.ColorSchemes;
import app.tiles.TileImage;
import app.tiling.TileKey;
import mapwindow.MapProjection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {

    /** Tiles are RGB 565, so colours are compared with that precision. */
    static boolean near(int expected, int actual) {
        // RGB 565 keeps 5 bits for red and blue, so neighbouring representable values are 8 apart
        // out of 255. Green keeps 6 bits, a step of 4. A difference up to one step per channel
        // counts as the same colour.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 4
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    static int pixel(Bitmap bitmap, MapProjection map, double lon, double lat) {
        // Projected coordinates are truncated to int, and getPixel needs them inside the bitmap,
        // 0..479 here, so every sampled point must lie in the visible map.
        return bitmap.getPixel((int) map.toX(lon), (int) map.toY(lat));
    }

    /** Draws the map until the colour at (lon, lat) is the expected one, or fails after a while. */
    static Bitmap drawUntil(MapView view, double lon, double lat, int expected) throws InterruptedException {
        // The bitmap takes the view's laid-out size, so layout must already have run; a view with
        // width or height 0 would make createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The expected colour may appear only after several draws, so the same bitmap is redrawn
        // up to 500 times with 20 ms pauses, roughly ten seconds plus drawing time.
        for (int i = 0; i < 500; i++) {
            view.draw(new Canvas(bitmap));
            if (near(expected, pixel(bitmap, view.getMapWindow(), lon, lat))) {
                return bitmap;
            }
            Thread.sleep(20);
        }
        // The failure message prints the last sampled colour and the expected one as eight hex
        // digits (ARGB), so a near miss can be compared channel by channel.
        throw new AssertionError(String.format("colour %08x at %f %f, expected %08x",
                pixel(bitmap, view.getMapWindow(), lon, lat), lon, lat, expected));
    }

    static MapView mapView() {
        // The view gets a fixed 480 by 480 size before initMap, so the map is set up for a known
        // viewport and the projection maps the test's coordinates to known pixels.
        MapView view = new MapView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 480, 480);
        view.initMap();
        return view;
    }

    @Test
    public void drawsTheCountriesInTheThemesColoursOnTheSea() throws Exception {
        MapView view = mapView();
        ColorScheme pastel = ColorSchemes.defaultScheme;
        // Germany has colour key 0, France key 1; the Bay of Biscay is sea
        Bitmap bitmap = drawUntil(view, 10.0, 51.0, pastel.areaColors.get(0));
        assertTrue(near(pastel.areaColors.get(1), pixel(bitmap, view.getMapWindow(), 2.0, 47.0)));
        assertTrue(near(pastel.backgroundColor, pixel(bitmap, view.getMapWindow(), -5.0, 45.5)));
        // The first drawn map is saved as a PNG for inspection; mkdirs creates the folder on a
        // fresh checkout, and the stream is closed by try-with-resources.
        File file = new File("target/screenshots/map.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ColorScheme dark = ColorSchemes.byName.get("style-dark");
        // After the theme switch, the loop waits until key 0 shows the dark scheme's colour, so
        // the sea is sampled only once the new colours reach the bitmap.
        view.setTheme(dark);
        bitmap = drawUntil(view, 10.0, 51.0, dark.areaColors.get(0));
        assertTrue(near(dark.backgroundColor, pixel(bitmap, view.getMapWindow(), -5.0, 45.5)));
    }

    @Test
    public void aTileRendersTheFeaturesItsBoundsMeet() throws Exception {
        MapTileRenderer renderer = new MapTileRenderer();
        renderer.loadDataSource(RuntimeEnvironment.getApplication(), "features.map.jet");
        renderer.setColorScheme(ColorSchemes.defaultScheme);
        // at zoom 5 central Germany (10°E 51°N) is in tile 16/10, and tile 12/12 lies in the Atlantic
        double x = (10.0 + 180) / 360 * 32;
        // latToY gives the Mercator y as a fraction of the map height. For 51°N this is about
        // 0.335, and times 32 it is about 10.71, which gives row 10.
        double y = geo.mercator.WebMercator.latToY(51.0) * 32;
        Bitmap land = renderer.render(new TileKey((int) x, (int) y, 5)).getBitmap();
        assertTrue(near(ColorSchemes.defaultScheme.areaColors.get(0),
                land.getPixel((int) ((x - (int) x) * 256), (int) ((y - (int) y) * 256))));
        TileImage sea = renderer.render(new TileKey(12, 12, 5));
        // i = 0, 51, …, 255 samples six points on the anti-diagonal, from (0,255) to (255,0),
        // across the whole tile.
        for (int i = 0; i < 256; i += 51) {
            assertTrue(near(ColorSchemes.defaultScheme.backgroundColor, sea.getBitmap().getPixel(i, 255 - i)));
        }
        assertEquals(256, sea.getBitmap().getWidth());
        // A tile scale of 2 doubles the bitmap edge from 256 to 512 for the same tile key.
        renderer.setTileScale(2);
        assertEquals(512, renderer.render(new TileKey(12, 12, 5)).getBitmap().getWidth());
    }
}
