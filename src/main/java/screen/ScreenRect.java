/*
 * A mutable rectangle with public edges, which can be copied from another and tested for
 * overlapping area.
 */
package screen;

/**
 * A rectangle of screen pixels; right and bottom are exclusive.
 */
public class ScreenRect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public ScreenRect()
	{
	}

	public ScreenRect(ScreenRect other)
	{
		set(other.left, other.top, other.right, other.bottom);
	}

	public void set(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public boolean intersects(ScreenRect other)
	{
		// The comparisons are strict, so rectangles that only share an edge, such as right 10
		// against left 10, do not intersect.
		return left < other.right && other.left < right && top < other.bottom && other.top < bottom;
	}
}
