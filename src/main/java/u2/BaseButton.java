package u2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import flags.BvgDrawable;

/**
 * A button drawn as a path that subclasses build for its size, filled in a colour for its state
 * (normal, pressed, selected) and outlined, with a .bvg icon in its middle.
 */
public abstract class BaseButton extends View
{

	protected final Path path = new Path();
	protected final float strokeWidth;
	protected final float cornerRadius;

	private final int width;
	private final int height;
	private final BvgDrawable icon;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BaseButton(Context context, float width, float height, float radius, String resource,
			float resourceWidth, float resourceHeight)
	{
		super(context);
		this.width = Math.round(width);
		this.height = Math.round(height);
		this.cornerRadius = radius;
		// A 1.5 dp outline in pixels: 3 px at density 2.
		this.strokeWidth = 1.5f * context.getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(0xff616161);
		icon = new BvgDrawable(context, resource);
		// The icon is centred with the unrounded sizes. A 48-wide button with a 24-wide icon gets
		// left 12.
		int left = Math.round((width - resourceWidth) / 2);
		int top = Math.round((height - resourceHeight) / 2);
		icon.setBounds(left, top, left + Math.round(resourceWidth), top + Math.round(resourceHeight));
		setClickable(true);
		// buildPath runs inside this constructor, before a subclass's own fields are assigned, so
		// an implementation may use only its arguments and the fields declared here.
		buildPath(this.width, this.height);
	}

	/**
	 * Builds path for a button of this size.
	 */
	protected abstract void buildPath(int offsetX, int offsetY);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The parent's measure specs are ignored, so the view always keeps its fixed, rounded
		// size.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// The fill colour depends on the pressed and selected state, so each state change needs a
		// redraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// normal light grey, pressed light blue, selected (switched on) green
		fillPaint.setColor(isPressed() ? 0xff90caf9 : isSelected() ? 0xff81c784 : 0xeeeeeeee);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		icon.draw(canvas);
	}

}
