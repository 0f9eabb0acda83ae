package r1;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The credit line of the map data, in small text with a halo.
 */
public class Attribution
{

	private final float padding;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Text size and padding in dp.
	 */
	public Attribution(int textSize, int padding, float density)
	{
		// From dp to pixels.
		this.padding = padding * density;
		textPaint.setTextSize(textSize * density);
		haloPaint.setTextSize(textSize * density);
		// The halo is the glyph outline, 2 dp wide, drawn under the filled text.
		haloPaint.setStyle(Paint.Style.STROKE);
		haloPaint.setStrokeWidth(2 * density);
	}

	public void setTextColor(int color)
	{
		textPaint.setColor(color);
	}

	public void setHaloColor(int color)
	{
		haloPaint.setColor(color);
	}

	/**
	 * Draws the text from x with its bottom (descent included) at y, less the padding.
	 */
	public void draw(Canvas canvas, String text, float x, float y)
	{
		// Descent is positive, so this lifts the baseline until the descenders end at y minus
		// padding.
		float baseline = y - padding - textPaint.descent();
		// Halo first, so the filled text lies on top of it.
		canvas.drawText(text, x, baseline, haloPaint);
		canvas.drawText(text, x, baseline, textPaint);
	}

}
