package app.citymap;

import java.util.Map;

/**
 * An interface for a source of city information.
 */
public interface CitySource
{

	/**
	 * Provide the known cities.
	 * 
	 * @return the map containing each city indexed by country code and city
	 *         name.
	 */
	public Map<String, Map<String, CityEntry>> getCities();

}
