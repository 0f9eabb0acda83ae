package overlay;

import android.graphics.Paint;

/**
 * Height of a label's box and the distance from its top to the text's baseline, in pixels.
 */
public class TextMetrics
{
	/**
	 * Whole pixels, rounded up so the text never overflows the box.
	 */
	public final int height;
	public final int baseline;

	/**
	 * The margin is added above and below the text. Ascent is negative, so descent - ascent is the
	 * full text height. For example, ascent -20, descent 5 and margin 3 give height 31 and
	 * baseline 23.
	 */
	public TextMetrics(Paint paint, float margin)
	{
		Paint.FontMetrics font = paint.getFontMetrics();
		height = (int) Math.ceil(font.descent - font.ascent + 2 * margin);
		baseline = (int) Math.ceil(margin - font.ascent);
	}
}
