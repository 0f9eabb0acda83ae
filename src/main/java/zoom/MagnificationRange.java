package zoom;

import android.util.DisplayMetrics;

/**
 * The magnifications a user may choose, in percent (min to max), and the base percentage that
 * makes 100 % look the same size on every display: 100 % per unit of display density.
 */
public class MagnificationRange
{

	public final int min;
	public final int max;
	public final int base;

	private MagnificationRange(int min, int max, int base)
	{
		this.min = min;
		this.max = max;
		this.base = base;
	}

	public static MagnificationRange forMetrics(DisplayMetrics metrics)
	{
		// The base follows the density. At density 1.5 the base is 150, at density 2 it is 200.
		return new MagnificationRange(50, 200, Math.round(100 * metrics.density));
	}

}
