package app.atlas;

import java.util.ArrayList;
import java.util.List;

import model.City;
import names.DisplaySettings;
import names.NameFormatter;

/**
 * Joins the names of a country's capitals, for countries that have several.
 */
public class CapitalFormatter
{

	public static String format(List<City> capitals, DisplaySettings settings)
	{
		List<String> names = new ArrayList<>();
		for (City capital : capitals) {
			names.add(NameFormatter.format(settings, capital.getName()));
		}
		// An empty list gives an empty string; two capitals give "A, B".
		return String.join(", ", names);
	}

}
