package app.citymap;

/**
 * How a city's offline map is offered: its tier, the edition of the app, and an explicit app id
 * where the id is not built from the city (null otherwise).
 */
public class TierRule
{

	private final Tier tier;
	private final Edition variant;
	private final String appId;

	/**
	 * No argument is checked; appId stays null unless the id is given explicitly rather than built
	 * from the city.
	 */
	public TierRule(Tier tier, Edition variant, String appId)
	{
		this.tier = tier;
		this.variant = variant;
		this.appId = appId;
	}

	public Tier getTier()
	{
		return tier;
	}

	public Edition getVariant()
	{
		return variant;
	}

	public String getAppId()
	{
		return appId;
	}

}
