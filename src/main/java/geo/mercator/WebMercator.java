/*
 * Maps longitude and latitude to Web Mercator fractions and back, with y growing southward. The
 * world variants multiply or divide by a given width or height.
 */
package geo.mercator;

/**
 * coordinate conversion utilities
 */
public class WebMercator
{
    public static double latToY(double lat)
    {
        double latRad = Math.toRadians(lat);
        double cosLat = Math.cos(latRad);
        // ln(tan + sec) of the latitude is the Mercator ordinate. Latitude 0 gives ln 1 = 0, so y
        // = 0.5.
        return 0.5 * (1 - Math.log(Math.sin(latRad) / cosLat + 1 / cosLat) / Math.PI);
    }

    public static double latToWorldY(double lat, double worldHeight)
    {
        return latToY(lat) * worldHeight;
    }

    public static double lonToX(double lon)
    {
        return (lon + 180) / 360.0;
    }

    public static double lonToWorldX(double lon, double worldWidth)
    {
        return lonToX(lon) * worldWidth;
    }

    public static double yToLat(double yTo1)
    {
        double y = Math.PI - 2.0 * Math.PI * yTo1;
        // Inverts latToY as atan(sinh(y)); for example, yTo1 = 0.5 gives y = 0 and latitude 0.
        return Math.atan(0.5 * (Math.exp(y) - Math.exp(-y))) * (180 / Math.PI);
    }

    public static double worldYToLat(double worldY, double worldHeight)
    {
        return yToLat(worldY / worldHeight);
    }

    public static double xToLon(double xTo1)
    {
        return xTo1 * 360 - 180;
    }

    public static double worldXToLon(double worldX, double worldWidth)
    {
        return xToLon(worldX / worldWidth);
    }
}
