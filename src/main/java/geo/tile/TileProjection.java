package geo.tile;

import geo.mercator.WebMercator;

/**
 * coordinate conversion utilities for quadtree tiling systems
 */
public class TileProjection
{
    /**
     * 2^26 = 67108864 pixels per side. This fits in an int, and every conversion in this class
     * reads it, so changing it rescales all stored pixel values.
     */
    public static int worldSize = (1 << 26); //64m Earth size inside a 26 depth quad tree

    /**
     * Rounds to the nearest pixel, so converting back may move by up to half a pixel. Latitudes
     * beyond the projection range make the cast saturate at int limits.
     */
    public static int latToPixelY(double lat)
    {
        return (int) Math.round(WebMercator.latToWorldY(lat, worldSize));
    }

    /**
     * Longitude 180 rounds to worldSize, one past the last pixel index.
     */
    public static int lonToPixelX(double lon)
    {
        return (int) Math.round(WebMercator.lonToWorldX(lon, worldSize));
    }

    /**
     * Takes a double so that sub-pixel positions, such as pixel centres, can be converted.
     */
    public static double pixelYToLat(double pixelY)
    {
        return WebMercator.worldYToLat(pixelY, worldSize);
    }

    public static double pixelXToLon(double pixelX)
    {
        return WebMercator.worldXToLon(pixelX, worldSize);
    }

    /**
     * A world pixel column in tile units at a zoom level, where the world is 2^scale tiles wide;
     * the scale may have a fraction.
     */
    public static double lonToX(int x, double scale)
    {
        return x * Math.pow(2, scale) / worldSize;
    }

    public static double latToY(int y, double scale)
    {
        return y * Math.pow(2, scale) / worldSize;
    }
}
