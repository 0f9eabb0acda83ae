package geometry;

import java.util.Objects;

/**
 * An instance of this class encapsulates a quadruple of coordinates, i.e.
 * position in 2d space.
 */
public class Bounds
{

	/**
	 * The position of the top/ left/ right/ bottom corner
	 */
	private double top, left, right, bottom;

	/**
	 * Initialize a new rectangle with the given coordinates. If the given
	 * coordinates are reversed (top is below bottom, or left is right of
	 * right), reversed coordinates are restored automatically.
	 * 
	 * @param left
	 *            the left coordinate
	 * @param top
	 *            the top coordinate
	 * @param right
	 *            the right coordinate
	 * @param bottom
	 *            the bottom coordinate
	 */
	public Bounds(double left, double top, double right, double bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		normalize();
	}

	/**
	 * If the given coordinates are reversed (top is below bottom, or left is
	 * right of right), reversed coordinates are restored automatically.
	 */
	private void normalize()
	{
		// Afterwards left <= right always holds, so width is right - left and never negative.
		if (left > right) {
			double t = left;
			left = right;
			right = t;
		}

		// The y axis points up here: top keeps the larger value, so afterwards top >= bottom and
		// height is top - bottom. Example: (0, 1, 2, 5) becomes left 0, top 5, right 2, bottom 1.
		if (top < bottom) {
			double t = top;
			top = bottom;
			bottom = t;
		}
	}

	/**
	 * Get the top position
	 * 
	 * @return the top coordinate
	 */
	public double getTop()
	{
		return top;
	}

	/**
	 * Get the bottom position
	 * 
	 * @return the bottom coordinate
	 */
	public double getBottom()
	{
		return bottom;
	}

	/**
	 * Get the left position
	 * 
	 * @return the left coordinate
	 */
	public double getLeft()
	{
		return left;
	}

	/**
	 * Get the right position
	 * 
	 * @return the right coordinate
	 */
	public double getRight()
	{
		return right;
	}

	/**
	 * Determine whether two bounds are equal
	 * 
	 * @param object
	 *            the object to compare to
	 * @return a boolean indicating whether the two are equal
	 */
	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof Bounds))
			return false;

		Bounds other = (Bounds) object;
		// Exact double comparison; values that differ only by rounding are unequal.
		return other.left == left && other.right == right && other.top == top
				&& other.bottom == bottom;
	}

	@Override
	public int hashCode()
	{
		// Adding 0.0 turns -0.0 into 0.0, which equals takes for the same value.
		return Objects.hash(left + 0.0, top + 0.0, right + 0.0, bottom + 0.0);
	}

	@Override
	public String toString()
	{
		// Uses the default locale, so the decimal separator may be a comma, e.g.
		// "1,000000,2,000000:...".
		return String.format("%f,%f:%f,%f", left, top, right, bottom);
	}

}
