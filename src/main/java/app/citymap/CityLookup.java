package app.citymap;

import java.util.Map;

/**
 * Look-up of cities by country code and city name.
 */
public class CityLookup
{

	private Map<String, Map<String, CityEntry>> cities;

	/**
	 * Create a new catalog for looking up cities.
	 * 
	 * @param source
	 *            the catalog information to base on.
	 */
	public CityLookup(CitySource source)
	{
		// The source's map is kept by reference rather than copied, so later changes to it show up
		// in lookups.
		cities = source.getCities();
	}

	/**
	 * Find the {@link CityEntry} identified by the country and city name
	 * provided.
	 * 
	 * @param country
	 *            the code of the country, e.g. 'de' for Germany.
	 * @param city
	 *            the name of the city, e.g. 'Heidelberg'.
	 * @return the entry or <code>null</code> if there is none.
	 */
	public CityEntry find(String country, String city)
	{
		// Keys are matched exactly and case-sensitively; an unknown country or city yields null
		// rather than an exception.
		Map<String, CityEntry> countryMap = cities.get(country);
		if (countryMap == null) {
			return null;
		}
		return countryMap.get(city);
	}

}
