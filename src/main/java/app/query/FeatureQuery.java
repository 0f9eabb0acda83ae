package app.query;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.spatial.TileQueryRect;
import geo.tile.TileProjection;

/**
 * The features of one layer at one level of detail, each with its bounding box in world pixels.
 */
public class FeatureQuery<T> implements Serializable
{

	private static final long serialVersionUID = 1L;

	private final List<T> features = new ArrayList<>();
	/**
	 * Kept parallel to features: boxes.get(i) belongs to features.get(i), and add appends to both
	 * lists together.
	 */
	private final List<int[]> boxes = new ArrayList<>();

	/**
	 * box holds minX, minY, maxX, maxY.
	 */
	public void add(T feature, int[] box)
	{
		features.add(feature);
		boxes.add(box);
	}

	/**
	 * The features whose box meets the rectangle, given in degrees.
	 */
	public List<T> query(TileQueryRect rect) throws IOException
	{
		// The rectangle must be in degrees; the projection turns its edges into world pixels.
		int minX = TileProjection.lonToPixelX(rect.getLeft());
		int maxX = TileProjection.lonToPixelX(rect.getRight());
		// the larger latitude is the smaller world pixel
		int minY = TileProjection.latToPixelY(rect.getBottom());
		int maxY = TileProjection.latToPixelY(rect.getTop());
		List<T> result = new ArrayList<>();
		for (int i = 0; i < features.size(); i++) {
			int[] box = boxes.get(i);
			// A closed overlap test, so boxes that only touch an edge match. Every feature is
			// checked in turn, with no index.
			if (box[0] <= maxX && box[2] >= minX && box[1] <= maxY && box[3] >= minY) {
				result.add(features.get(i));
			}
		}
		return result;
	}

}
