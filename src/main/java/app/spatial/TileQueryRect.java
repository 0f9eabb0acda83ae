package app.spatial;

/**
 * A query rectangle in degrees or in world pixels. With normalize set, swapped edges are put in
 * order (left and top get the smaller values), so callers may pass either order.
 */
public class TileQueryRect
{

	private final double left;
	private final double right;
	private final double top;
	private final double bottom;

	public TileQueryRect(double left, double right, double top, double bottom, boolean normalize)
	{
		// Without normalize, the values are kept as passed, even when swapped.
		this.left = normalize ? Math.min(left, right) : left;
		this.right = normalize ? Math.max(left, right) : right;
		this.top = normalize ? Math.min(top, bottom) : top;
		// In degrees, normalizing puts the smaller latitude in top; FeatureQuery turns it into the
		// larger pixel row.
		this.bottom = normalize ? Math.max(top, bottom) : bottom;
	}

	public double getLeft()
	{
		return left;
	}

	public double getRight()
	{
		return right;
	}

	public double getTop()
	{
		return top;
	}

	public double getBottom()
	{
		return bottom;
	}

}
