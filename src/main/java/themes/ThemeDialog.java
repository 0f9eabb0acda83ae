/*
 * Opens a single-choice dialog of the style labels with the stored style checked. Tapping one
 * saves its id, has the activity switch to it and closes the dialog. Labels and ids are parallel
 * arrays, so the tapped index picks the id.
 */
package themes;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import app.atlas.MapStyles;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.atlas.R;

/**
 * Lets the user pick the map style; the choice is stored as "renderTheme" and applied.
 */
public class ThemeDialog
{

	public static void show(MapActivity activity)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// Without a stored choice the first style counts as current. An id not among the styles
		// gives index -1, and no item is checked.
		String current = preferences.getString("renderTheme", MapStyles.styleIds[0]);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.menu_theme)
				.setSingleChoiceItems(MapStyles.styleLabels, Arrays.asList(MapStyles.styleIds).indexOf(current),
						(DialogInterface dialog, int which) -> {
							preferences.edit().putString("renderTheme", MapStyles.styleIds[which]).commit();
							activity.changeTheme(MapStyles.styleIds[which]);
							dialog.dismiss();
						})
				.show();
	}

}
