package app.browse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.evnorel.apps.bms.atlas.R;

/**
 * The screens of search and browse, each put into R.id.layout on the back stack under its tag.
 * Details tags end in the place's id. No tag is the start of another one, so that tests by
 * prefix (SearchActivity.navigateBack) keep them apart.
 */
public class Navigator
{

	public static final String homeTag = "home";
	public static final String countriesTag = "list:countries";
	public static final String statesTag = "list:states";
	public static final String citiesTag = "list:cities";
	public static final String countryTag = "country:";
	public static final String stateTag = "state:";
	public static final String cityTag = "city:";
	public static final String cStatesTag = "countryStates:";
	public static final String cCitiesTag = "countryCities:";

	/**
	 * replace swaps out the current screen; addToBackStack makes Back return to it and names the
	 * entry with tag.
	 */
	private static void show(FragmentActivity activity, Fragment fragment, String tag)
	{
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout, fragment)
				.addToBackStack(tag)
				.commit();
	}

	/**
	 * With pop, goes back to the search home the screen started with; otherwise puts a new
	 * search home on top.
	 */
	public static void showHome(FragmentActivity activity, boolean pop)
	{
		if (pop) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the screen the
			// activity started with.
			activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			show(activity, new SearchOverviewFragment(), homeTag);
		}
	}

	public static void goBack(FragmentActivity activity)
	{
		// Pops only the top entry, asynchronously; with an empty back stack nothing is popped.
		activity.getSupportFragmentManager().popBackStack();
	}

	public static void showCountries(FragmentActivity activity)
	{
		show(activity, new CountryListFragment(), countriesTag);
	}

	public static void showStates(FragmentActivity activity)
	{
		show(activity, new StateListFragment(), statesTag);
	}

	public static void showCities(FragmentActivity activity)
	{
		show(activity, new ItemSearchFragment(), citiesTag);
	}

	public static void showCountryDetails(FragmentActivity activity, int countryId)
	{
		// Country 42 gets the tag "country:42".
		show(activity, CountryDetailsFragment.newInstance(countryId), countryTag + countryId);
	}

	public static void showStateDetails(FragmentActivity activity, int countryId, int stateId)
	{
		show(activity, StateDetailFragment.newInstance(stateId), stateTag + stateId);
	}

	public static void showCityDetails(FragmentActivity activity, int countryId, int cityId)
	{
		show(activity, CityDetailsFragment.newInstance(cityId), cityTag + cityId);
	}

	public static void showCountryStates(FragmentActivity activity, int countryId)
	{
		// The colon keeps "country:" from being a prefix of "countryStates:42".
		show(activity, ChildStateListFragment.newInstance(countryId), cStatesTag + countryId);
	}

	public static void showCountryCities(FragmentActivity activity, int countryId)
	{
		show(activity, ChildCityListFragment.newInstance(countryId), cCitiesTag + countryId);
	}

}
