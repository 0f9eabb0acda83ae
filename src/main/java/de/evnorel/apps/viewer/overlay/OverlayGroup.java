/*
 * Builds all three controls in code inside a RelativeLayout. The shower button at the top right
 * opens and closes the menu, which sits to its left. The GPS overlay is hidden and centered on the
 * right until its owner shows it. The menu buttons do nothing until setOverlayListener is called,
 * and each click first closes the menu.
 */
package de.evnorel.apps.viewer.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.evnorel.apps.bms.atlas.R;

/**
 * The controls over the map: the side menu button at the top right, which opens and closes the
 * menu (theme and places), and the snap-to-location toggle at the bottom right.
 */
public class OverlayGroup extends RelativeLayout
{

	private final OverlayShower shower;
	private final LinearLayout menu;
	private final Button themeButton;
	private final Button pointsButton;
	private final OverlayGps overlayGps;

	public OverlayGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;

		shower = new OverlayShower(context, null);
		// The id is required because the menu is placed LEFT_OF this view.
		shower.setId(R.id.overlay_shower);
		LayoutParams showerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		showerParams.addRule(ALIGN_PARENT_RIGHT);
		showerParams.addRule(ALIGN_PARENT_TOP);
		addView(shower, showerParams);

		menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		// GONE rather than INVISIBLE, so the closed menu takes no space and gets no touches.
		menu.setVisibility(GONE);
		themeButton = new Button(context);
		themeButton.setText(R.string.menu_theme);
		pointsButton = new Button(context);
		pointsButton.setText(R.string.menu_places);
		menu.addView(themeButton);
		menu.addView(pointsButton);
		LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		menuParams.addRule(LEFT_OF, R.id.overlay_shower);
		menuParams.addRule(ALIGN_PARENT_TOP);
		menuParams.topMargin = Math.round(10 * density);
		addView(menu, menuParams);

		overlayGps = new OverlayGps(context);
		// Starts hidden. The owner reaches it through getOverlayGps to show it.
		overlayGps.setVisibility(GONE);
		LayoutParams gpsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		gpsParams.addRule(ALIGN_PARENT_RIGHT);
		gpsParams.addRule(CENTER_VERTICAL);
		gpsParams.rightMargin = Math.round(8 * density);
		addView(overlayGps, gpsParams);

		// Each click flips the menu between VISIBLE and GONE.
		shower.getButton().setOnClickListener((View view) -> menu.setVisibility(
				menu.getVisibility() == VISIBLE ? GONE : VISIBLE));
	}

	/**
	 * The menu's buttons call the listener and close the menu.
	 */
	public void setOverlayListener(OnGpsAvailableListener listener)
	{
		// Calling this again replaces the earlier listener. The menu is hidden before the listener
		// runs, so it is closed even if the callback opens another screen.
		themeButton.setOnClickListener((View view) -> {
			menu.setVisibility(GONE);
			listener.onSelectTheme();
		});
		pointsButton.setOnClickListener((View view) -> {
			menu.setVisibility(GONE);
			listener.onShowPoints();
		});
	}

	public OverlayGps getOverlayGps()
	{
		return overlayGps;
	}

}
