/*
 * Maps each button kind to one .bvg asset path. It passes that path to a single ButtonIconizer, so
 * every icon gets the same pixel size, which is worked out once from the dp size.
 */
package app.ui;

import android.content.Context;
import android.widget.Button;

/**
 * Gives each feedback and donation button its icon, all of one size.
 */
public class ButtonLayouter
{

	/**
	 * One iconizer is shared by all the buttons, so the dp-to-pixel conversion is done only once.
	 */
	private final ButtonIconizer iconizer;

	public ButtonLayouter(Context context, int sizeDp)
	{
		iconizer = new ButtonIconizer(context, sizeDp);
	}

	public void styleRateButton(Button button)
	{
		// setCompoundDrawables clears the top, right and bottom drawables. If two style methods
		// are called on one button, the icon from the last call stays.
		iconizer.setIcon(button, "icons/item_stars.bvg");
	}

	public void styleMessageButton(Button button)
	{
		iconizer.setIcon(button, "icons/item_message.bvg");
	}

	public void styleBugButton(Button button)
	{
		iconizer.setIcon(button, "icons/item_bug.bvg");
	}

	public void styleShareButton(Button button)
	{
		iconizer.setIcon(button, "icons/item_share.bvg");
	}

	public void styleDonate1Button(Button button)
	{
		iconizer.setIcon(button, "icons/item_donate_1.bvg");
	}

	public void styleDonate2Button(Button button)
	{
		iconizer.setIcon(button, "icons/item_donate_2.bvg");
	}

	public void styleDonate5Button(Button button)
	{
		iconizer.setIcon(button, "icons/item_donate_5.bvg");
	}

	public void styleDonate10Button(Button button)
	{
		iconizer.setIcon(button, "icons/item_donate_10.bvg");
	}

}
