/*
 * Inflates the home layout and wires six buttons to the map, search, quiz overview, settings,
 * about and thanks screens, each opened by an explicit intent started from this fragment.
 */
package e2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.evnorel.apps.bms.AboutActivity;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.ThanksActivity;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.preferences.SettingsActivity;
import de.evnorel.apps.bms.quiz.QuizOverviewActivity;
import de.evnorel.apps.bms.search.activity.SearchActivity;

/**
 * The app's home: one entry for each of its screens.
 */
public class OverviewFragment extends Fragment
{

	/**
	 * Looks the button up in the given root and starts a new instance of the activity class on
	 * each click; findViewById returns null for an id missing from the layout, and setting the
	 * listener then throws.
	 */
	private void link(View root, int buttonId, Class<?> activity)
	{
		root.findViewById(buttonId).setOnClickListener(
				(View view) -> startActivity(new Intent(getActivity(), activity)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.overview, container, false);
		link(root, R.id.buttonMap, MapActivity.class);
		link(root, R.id.buttonSearch, SearchActivity.class);
		link(root, R.id.buttonQuiz, QuizOverviewActivity.class);
		link(root, R.id.buttonSettings, SettingsActivity.class);
		link(root, R.id.buttonAbout, AboutActivity.class);
		link(root, R.id.buttonThanks, ThanksActivity.class);
		return root;
	}

}
