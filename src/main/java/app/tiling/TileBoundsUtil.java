package app.tiling;

import geo.mercator.WebMercator;
import geometry.Bounds;

/**
 * Turns a range of tile coordinates (fractions allowed) at a zoom level into degrees.
 */
public class TileBoundsUtil
{

	public static Bounds toBounds(double x1, double x2, double y1, double y2, int zoom)
	{
		double tiles = 1 << zoom;
		// Dividing by 2^zoom gives fractions of the world: tile x 3 at zoom 2 is 0.75.
		return new Bounds(WebMercator.xToLon(x1 / tiles), WebMercator.yToLat(y1 / tiles),
				WebMercator.xToLon(x2 / tiles), WebMercator.yToLat(y2 / tiles));
	}

}
