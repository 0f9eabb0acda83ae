/*
 * Shows a multi-choice dialog of place kinds, with its boxes pre-ticked from the stored
 * preferences. Ticks change only a local array; OK writes each kind's preference, then makes the
 * activity reload its overlays, while Cancel leaves the stored values untouched.
 */
package points;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.atlas.R;
import options.DefaultPreferenceKey;
import preferences.PreferenceReader;

/**
 * Lets the user choose the kinds of places the map shows; the choice is stored in the
 * preferences of DefaultPreferenceKey and the map reloads its places.
 */
public class PointsDialog
{

	public static void show(MapActivity activity)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		PreferenceReader reader = new PreferenceReader(preferences);
		String[] labels = activity.getResources().getStringArray(R.array.place_kinds);
		// Indexed by each key's ordinal, so the string array must list kinds in
		// DefaultPreferenceKey order and have at least as many entries as it has keys.
		boolean[] checked = new boolean[labels.length];
		for (DefaultPreferenceKey key : DefaultPreferenceKey.all) {
			checked[key.ordinal()] = reader.getBooleanPref(key);
		}
		// The multi-choice callback writes each tick into checked in place, and the OK handler
		// reads that same array.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.menu_places)
				.setMultiChoiceItems(labels, checked, (DialogInterface dialog, int which, boolean isChecked) -> checked[which] = isChecked)
				.setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
					SharedPreferences.Editor editor = preferences.edit();
					// Every key is written, not only changed ones, so the stored choice matches
					// the dialog exactly.
					for (DefaultPreferenceKey key : DefaultPreferenceKey.all) {
						editor.putBoolean(DefaultPreferenceKey.keys.get(key), checked[key.ordinal()]);
					}
					// The values are committed before reloadOverlays runs, so the reload sees the
					// new choice.
					editor.commit();
					activity.reloadOverlays();
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

}
