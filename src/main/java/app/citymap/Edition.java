package app.citymap;

/**
 * The Edition of an app to be used as normal, lite or premium version.
 */
public enum Edition
{
	/**
	 * Selects the app id prefix; null defers the choice to the tier.
	 */
	NORMAL, LITE, PREMIUM
}
