package app.citymap;

/**
 * Generates the app ids/package names of the city map apps.
 */
public class AppVariant
{

	/**
	 * Determine the app id given a slug and the corresponding tier and edition
	 * to choose.
	 * 
	 * @param slug
	 *            the city slug, e.g. "koeln".
	 * @param tier
	 *            the tier of the app, used when no edition is given.
	 * @param edition
	 *            the edition of the app (may be <code>null</code>).
	 * @return the app id or <code>null</code> if none applies.
	 */
	public static String appIdFor(String slug, Tier tier, Edition edition)
	{
		// Edition takes precedence: when it is set, the tier is ignored entirely. For example,
		// tier PAID with edition LITE gives the lite id.
		if (edition != null) {
			if (edition == Edition.NORMAL) {
				return appId(slug);
			}
			if (edition == Edition.LITE) {
				return liteAppId(slug);
			}
			if (edition == Edition.PREMIUM) {
				return premiumAppId(slug);
			}
		}
		// Reached only when edition is null. FREE and PAID give the normal id, and FREEMIUM and
		// ADMOB give the lite id.
		if (tier == Tier.FREE || tier == Tier.PAID) {
			return appId(slug);
		}
		if (tier == Tier.FREEMIUM || tier == Tier.ADMOB) {
			return liteAppId(slug);
		}
		// Returned for a null tier with a null edition, so callers must handle null.
		return null;
	}

	/**
	 * Get the lite app id for the given slug.
	 * 
	 * @param slug
	 *            the city slug, e.g. "koeln".
	 * @return the app id.
	 */
	public static String liteAppId(String slug)
	{
		return "com.example.apps.offline.stadtplan.lite." + slug;
	}

	/**
	 * Get the normal app id for the given slug.
	 * 
	 * @param slug
	 *            the city slug, e.g. "koeln".
	 * @return the app id.
	 */
	public static String appId(String slug)
	{
		return "com.example.apps.offline.stadtplan." + slug;
	}

	/**
	 * Get the premium app id for the given slug.
	 * 
	 * @param slug
	 *            the city slug, e.g. "koeln".
	 * @return the app id.
	 */
	public static String premiumAppId(String slug)
	{
		return "com.example.apps.offline.stadtplan.premium." + slug;
	}

}
