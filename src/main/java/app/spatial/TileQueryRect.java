package app.spatial;

import java.io.Serializable;

/**
 * A query rectangle in degrees. With normalize set, swapped edges are put in order, so callers
 * may pass the vertical edges either way round.
 */
public class TileQueryRect implements Serializable
{

	private static final long serialVersionUID = 1L;

	public final double left;
	public final double right;
	public final double bottom;
	public final double top;

	public TileQueryRect(double left, double right, double bottom, double top, boolean normalize)
	{
		this.left = normalize ? Math.min(left, right) : left;
		this.right = normalize ? Math.max(left, right) : right;
		this.bottom = normalize ? Math.min(bottom, top) : bottom;
		this.top = normalize ? Math.max(bottom, top) : top;
	}

}
