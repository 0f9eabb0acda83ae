package de.evnorel.apps.viewer.overlay;

/**
 * Callbacks of the map's side menu.
 */
public interface OnGpsAvailableListener
{

	/**
	 * Called after the theme entry is tapped and the menu is hidden.
	 */
	public void onSelectTheme();

	/**
	 * Called after the places entry is tapped and the menu is hidden.
	 */
	public void onShowPoints();

}
