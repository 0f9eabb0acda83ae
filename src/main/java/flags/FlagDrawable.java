/*
 * Draws a .bvg flag either directly on each draw or, in OFFSCREEN mode, from a cached bitmap of
 * the bounds' size that is rendered once and reused.
 */
package flags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A flag from a .bvg asset.
 */
public class FlagDrawable extends BvgDrawable
{

	private final FlagMode mode;
	private Bitmap bitmap;

	public FlagDrawable(Context context, String path, FlagMode mode)
	{
		super(context, path);
		this.mode = mode;
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		if (mode == FlagMode.DIRECT || bounds.isEmpty()) {
			super.draw(canvas);
			return;
		}
		// Only a change in width or height redraws the cache; moving the bounds reuses the same
		// bitmap.
		if (bitmap == null || bitmap.getWidth() != bounds.width() || bitmap.getHeight() != bounds.height()) {
			bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			Canvas offscreen = new Canvas(bitmap);
			// Cancels the parent draw's shift to the bounds' top-left, so the drawing lands at the
			// bitmap's origin.
			offscreen.translate(-bounds.left, -bounds.top);
			super.draw(offscreen);
		}
		canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
	}

}
