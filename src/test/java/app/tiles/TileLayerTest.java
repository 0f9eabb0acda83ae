/*
 * Checks that TileLayer returns null for a tile it has not rendered yet, later serves the rendered
 * tile from its cache, and renders the tile again after clearCache.
 */
package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TileLayerTest {

    /**
     * Polls every 10 ms up to 500 times, about five seconds, and fails if the tile never arrives.
     */
    private static String waitFor(TileLayer<Integer, String> layer, int key) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            String image = layer.getTile(key);
            if (image != null) {
                return image;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("tile " + key + " not rendered");
    }

    @Test
    public void rendersMissingTilesOnceAndAgainAfterClearCache() throws Exception {
        AtomicInteger renders = new AtomicInteger();
        // A one-element array lets the test change the render output after the lambda has captured
        // it.
        String[] version = {"a"};
        TileLayer<Integer, String> layer = new TileLayer<>(1, 4, key -> {
            renders.incrementAndGet();
            return version[0] + key;
        });
        assertNull(layer.getTile(7));
        assertEquals("a7", waitFor(layer, 7));
        assertEquals("a7", layer.getTile(7));
        // However many times getTile was called, tile 7 was rendered only once.
        assertEquals(1, renders.get());

        version[0] = "b";
        layer.clearCache();
        assertNull(layer.getTile(7));
        assertEquals("b7", waitFor(layer, 7));
        assertEquals(2, renders.get());
    }
}
