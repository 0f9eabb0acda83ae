/*
 * Builds android Paths by running every point of a LinePath through a TileProjection. An area
 * becomes one Path with a closed subpath per ring, and a line becomes one Path that is closed only
 * on request.
 */
package app.paths;

import android.graphics.Path;

import app.mapping.TileProjection;
import app.shapes.AreaPath;
import app.shapes.LinePath;

/**
 * Android paths of map geometry in the pixels of one tile.
 */
public class PathFactory
{

	public static Path createAreaPath(AreaPath area, TileProjection projection)
	{
		Path path = new Path();
		for (LinePath ring : area.rings) {
			// Each ring goes into the same Path as its own closed subpath, so the holes stay in
			// the shape.
			addLine(path, ring, true, projection);
		}
		return path;
	}

	public static Path createLinePath(LinePath line, boolean closed, TileProjection projection)
	{
		Path path = new Path();
		addLine(path, line, closed, projection);
		return path;
	}

	private static void addLine(Path path, LinePath line, boolean closed, TileProjection projection)
	{
		for (int i = 0; i < line.xs.length; i++) {
			float x = projection.toTileX(line.xs[i]);
			float y = projection.toTileY(line.ys[i]);
			// moveTo at the first point starts a new subpath, so a ring is not joined to the ring
			// before it.
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		if (closed) {
			path.close();
		}
	}

}
