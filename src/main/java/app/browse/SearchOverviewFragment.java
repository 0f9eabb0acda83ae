/*
 * Shows the search home as three buttons. Each button opens the country, state or city list
 * through Navigator, which puts the new screen on the back stack.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.evnorel.apps.bms.atlas.R;

/**
 * The home of search and browse: lists of countries, states and cities.
 */
public class SearchOverviewFragment extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.search_overview, container, false);
		// requireActivity is resolved at click time, so it uses the activity that holds the
		// fragment when the button is tapped.
		root.findViewById(R.id.buttonCountries).setOnClickListener((View view) -> Navigator.showCountries(requireActivity()));
		root.findViewById(R.id.buttonStates).setOnClickListener((View view) -> Navigator.showStates(requireActivity()));
		root.findViewById(R.id.buttonCities).setOnClickListener((View view) -> Navigator.showCities(requireActivity()));
		return root;
	}

}
