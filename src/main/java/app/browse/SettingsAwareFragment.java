package app.browse;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import app.atlas.DatabaseConfig;
import names.DisplaySettings;
import preferences.PreferenceReader;

/**
 * A screen that shows names in the search language and reloads its data when that setting
 * changed while it was away. Subclasses open the database for each load and close it after.
 */
public abstract class SettingsAwareFragment extends Fragment
{

	protected DisplaySettings settings;
	protected SQLiteDatabase db;

	private DisplaySettings readSettings()
	{
		return new PreferenceReader(PreferenceManager.getDefaultSharedPreferences(requireContext()))
				.getSearchLanguage();
	}

	protected abstract void reloadData();

	/**
	 * Keeps a database that is still open, so that the next closeDatabase closes it.
	 */
	protected void openDatabase()
	{
		// A missing or closed handle is replaced with a new one.
		if (db == null || !db.isOpen()) {
			db = DatabaseConfig.openDatabase(requireContext());
		}
	}

	protected void closeDatabase()
	{
		// Call only after openDatabase; before that db is null.
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read once here; onResume compares against this value.
		settings = readSettings();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		DisplaySettings current = readSettings();
		// Reloads only on a change as DisplaySettings.equals sees it, then keeps the new settings.
		if (!current.equals(settings)) {
			settings = current;
			reloadData();
		}
	}

}
