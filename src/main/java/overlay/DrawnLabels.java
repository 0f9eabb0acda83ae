package overlay;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenRect;

/**
 * The boxes taken by labels in a frame, so that no two labels overlap.
 */
public class DrawnLabels
{
	private final List<ScreenRect> taken = new ArrayList<>();

	public boolean isFree(ScreenRect rect)
	{
		// A linear scan, so the cost grows with the labels placed in the frame.
		for (ScreenRect other : taken) {
			if (other.intersects(rect)) {
				return false;
			}
		}
		return true;
	}

	public void add(ScreenRect rect)
	{
		taken.add(new ScreenRect(rect));
	}
}
