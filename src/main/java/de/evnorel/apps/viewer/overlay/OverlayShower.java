/*
 * A relative layout that creates a single side menu button when it is constructed and exposes it
 * through getButton. Sizes are given in dp and scaled by the display density, for example density
 * 3 gives a 75 × 150 px button with a 15 px corner radius and 30 px top padding.
 */
package de.evnorel.apps.viewer.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import u2.BaseButton;

public class OverlayShower extends RelativeLayout
{

	private float density;

	private SideMenuButton button;

	private int paddingTop = 10;
	private int paddingRight = 0;

	private int buttonWidth = 25;
	private int buttonHeight = 50;
	private float cornerRadius = 5f;

	public OverlayShower(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initButton();
	}

	private void initButton()
	{
		// Density has to be read before any dp value is converted below.
		density = getResources().getDisplayMetrics().density;

		float w = buttonWidth * density;
		float h = buttonHeight * density;
		float r = cornerRadius * density;

		// The drawable resource is given the same size as the button, so it fills the button's
		// full width and height.
		button = new SideMenuButton(getContext(), w, h, r, "buttons/sidemenu.bvg", w, h);

		setPadding(0, Math.round(paddingTop * density),
				Math.round(paddingRight * density), 0);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		addView(button, params);
	}

	public BaseButton getButton()
	{
		return button;
	}

}
