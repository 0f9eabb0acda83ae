package overlay;

import screen.ScreenRect;

/**
 * A label as drawn in the last frame, with its box.
 */
public class DrawnLabel
{
	public final Label label;
	/**
	 * The box as drawn, without spacing.
	 */
	public final ScreenRect rect;

	public DrawnLabel(Label label, ScreenRect rect)
	{
		this.label = label;
		this.rect = rect;
	}
}
