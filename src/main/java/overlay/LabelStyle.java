package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * How labels of one type are drawn: text size class (0 small to 2 large) times the label scale,
 * a halo, and for highlighted types a dot (a ring when outlined) the label sits above or below.
 */
public class LabelStyle
{
	public final int maxLabels;
	public final int spacing;
	public final boolean enabled;
	public final int minZoom;
	public final int textSize;
	public final boolean highlighted;
	public final boolean outlined;
	public final boolean allowBelow = true;
	public final boolean allowFar = true;
	/** The dot's paint. */
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The dot's radius, 3 times the scale.
	 */
	public float radius;
	public TextMetrics metrics;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float halo;

	public LabelStyle(int maxLabels, int labelSpacing, boolean enabled, int minZoom, PaintSet paints,
			Typeface typeface, int textSize, float labelScale, boolean highlighted, boolean outlined)
	{
		this.maxLabels = maxLabels;
		this.spacing = labelSpacing;
		this.enabled = enabled;
		this.minZoom = minZoom;
		this.textSize = textSize;
		this.highlighted = highlighted;
		this.outlined = outlined;
		textPaint.setTypeface(typeface);
		haloPaint.setTypeface(typeface);
		haloPaint.setStyle(Paint.Style.STROKE);
		haloPaint.setStrokeJoin(Paint.Join.ROUND);
		// Outlined types get a ring instead of a filled dot.
		paint.setStyle(outlined ? Paint.Style.STROKE : Paint.Style.FILL);
		setPaints(paints);
		setScale(labelScale);
	}

	public void setPaints(PaintSet paints)
	{
		textPaint.setColor(paints.textColor);
		haloPaint.setColor(paints.haloColor);
		paint.setColor(paints.dotColor);
	}

	public void setScale(float scale)
	{
		// 11 plus 2 per size class: classes 0, 1 and 2 give 11, 13 and 15, times the scale.
		textPaint.setTextSize((11 + 2 * textSize) * scale);
		haloPaint.setTextSize((11 + 2 * textSize) * scale);
		halo = 1.5f * scale;
		// The stroke is centred on the glyph edge, so a width of 2 × halo reaches halo beyond it.
		haloPaint.setStrokeWidth(2 * halo);
		paint.setStrokeWidth(2 * scale);
		radius = 3 * scale;
		// The metrics depend on text size and halo, so they are rebuilt on each change of scale.
		metrics = new TextMetrics(textPaint, halo);
	}

	public int measureWidth(String name)
	{
		// The text plus a halo on each side, rounded up: text of 40.2 px with halo 1.5 gives 44.
		return (int) Math.ceil(textPaint.measureText(name) + 2 * halo);
	}

	/**
	 * The label's text with its halo, in a bitmap of the label's box.
	 */
	public Bitmap render(String name, int width)
	{
		// At least 1×1, as createBitmap rejects a zero width or height, for example for an empty
		// name.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, metrics.height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Halo first, so the text lies over it; x = halo leaves room for the halo's left edge.
		canvas.drawText(name, halo, metrics.baseline, haloPaint);
		canvas.drawText(name, halo, metrics.baseline, textPaint);
		return bitmap;
	}
}
