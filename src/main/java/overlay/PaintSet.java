package overlay;

/**
 * The colours of one label type: text, the halo around it and the dot of highlighted types.
 */
public class PaintSet
{
	public final int textColor;
	/**
	 * Colours are packed int colours, as Paint.setColor takes them.
	 */
	public final int haloColor;
	public final int dotColor;

	public PaintSet(int textColor, int haloColor, int dotColor)
	{
		this.textColor = textColor;
		this.haloColor = haloColor;
		this.dotColor = dotColor;
	}
}
