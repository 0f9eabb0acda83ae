package points;

import android.content.Context;
import android.preference.PreferenceManager;

import options.DefaultPreferenceKey;
import preferences.PreferenceReader;
import visibility.Visibility;

/**
 * Which kinds of places the map shows, read from the boolean preferences of
 * DefaultPreferenceKey (in the order of places.PlaceClass); reload() reads them again.
 */
public class PointStore implements Visibility
{

	private final PreferenceReader reader;
	/**
	 * Indexed by DefaultPreferenceKey ordinal.
	 */
	private final boolean[] visible = new boolean[DefaultPreferenceKey.all.size()];

	public PointStore(Context context)
	{
		reader = new PreferenceReader(PreferenceManager.getDefaultSharedPreferences(context));
		reload();
	}

	/**
	 * Call after the preferences change; until then isVisible keeps the old values.
	 */
	public void reload()
	{
		for (DefaultPreferenceKey key : DefaultPreferenceKey.all) {
			visible[key.ordinal()] = reader.getBooleanPref(key);
		}
	}

	@Override
	public boolean isVisible(int type)
	{
		return visible[type];
	}

}
