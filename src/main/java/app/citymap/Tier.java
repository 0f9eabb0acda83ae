package app.citymap;

/**
 * Enum to describe the tier of an app.
 */
public enum Tier
{
	/**
	 * A tier alone maps PAID and FREE to the normal id and FREEMIUM and ADMOB to the lite id.
	 */
	PAID, FREE, FREEMIUM, ADMOB
}
