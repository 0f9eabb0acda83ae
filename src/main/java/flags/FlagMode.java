package flags;

/**
 * How a flag is drawn: DIRECT draws its shapes on every draw, OFFSCREEN draws them once into a
 * bitmap of the flag's size and then draws the bitmap.
 */
public enum FlagMode
{
	/**
	 * OFFSCREEN keeps one ARGB_8888 bitmap, four bytes a pixel, per drawable.
	 */
	DIRECT, OFFSCREEN
}
