package app.ui;

import android.content.Context;
import android.widget.Button;

import flags.BvgDrawable;

/**
 * Puts a .bvg icon of a fixed size in dp on the left of a button's text.
 */
public class ButtonIconizer
{

	private final Context context;
	private final int size;

	public ButtonIconizer(Context context, int sizeDp)
	{
		this.context = context;
		// Converts dp to pixels, rounded: 24 dp at density 1.5 gives 36 pixels.
		this.size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
	}

	public void setIcon(Button button, String path)
	{
		BvgDrawable icon = new BvgDrawable(context, path);
		// setCompoundDrawables uses the drawable's own bounds, so without them the icon would have
		// no size.
		icon.setBounds(0, 0, size, size);
		button.setCompoundDrawables(icon, null, null, null);
	}

}
