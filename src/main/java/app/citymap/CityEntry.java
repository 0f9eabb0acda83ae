package app.citymap;

/**
 * A class to store information about a city.
 */
public class CityEntry
{

	/**
	 * Slug is used as the app id suffix.
	 */
	private String slug;
	/**
	 * Either rule may be null, and nothing here checks that at least one of them is set.
	 */
	private TierRule primary;
	private TierRule secondary;

	/**
	 * Create a new entry for a city with the given slug and tier rules.
	 * 
	 * @param slug
	 *            the city slug (e.g. 'koeln')
	 * @param primary
	 *            the primary tier rule (may be <code>null</code>).
	 * @param secondary
	 *            the secondary tier rule (may be <code>null</code>).
	 */
	public CityEntry(String slug, TierRule primary, TierRule secondary)
	{
		this.slug = slug;
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Get the slug for the city described by this entry.
	 * 
	 * @return the city slug.
	 */
	public String getSlug()
	{
		return slug;
	}

	/**
	 * Get the tier rule for the secondary tier.
	 * 
	 * @return the tier rule for the secondary tier or <code>null</code>.
	 */
	public TierRule getSecondary()
	{
		return secondary;
	}

	/**
	 * Get the tier rule for the primary tier.
	 * 
	 * @return the tier rule for the primary tier or <code>null</code>.
	 */
	public TierRule getPrimary()
	{
		return primary;
	}

}
