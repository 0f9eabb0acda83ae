/*
 * Fills the list preferences of a settings screen with their choices. The render-theme list takes
 * its labels and ids from MapStyles. The three language lists reuse the language names and codes
 * from resources, with fixed options in front: map and search offer "auto" and "native", Wikipedia
 * offers only "auto". Each language list is set to "auto" when it has no stored value.
 */
package preferences;

import android.content.Context;
import android.content.res.Resources;
import android.preference.ListPreference;

import app.atlas.MapStyles;

import de.evnorel.apps.bms.atlas.R;

/**
 * Setup the entries and values the list preferences will offer.
 */

public class PreferenceSetup
{

  public static void setupPreferences(Context context, PreferenceHost host)
  {
    // The host must return a ListPreference for "renderTheme"; a null or a different type throws
    // here or in the calls below.
    android.preference.ListPreference renderStyle = (android.preference.ListPreference) host
      .findPreference("renderTheme");
    renderStyle.setEntries(MapStyles.styleLabels);
    renderStyle.setEntryValues(MapStyles.styleIds);
    renderStyle.setDefaultValue(MapStyles.styleIds[0]);

    Resources resources = context.getResources();
    String[] nativeLabels = resources
      .getStringArray(R.array.language_names);
    String[] nativeValues = resources
      .getStringArray(R.array.language_values);

    // Languages are copied one slot to the right so that index 0 holds the automatic entry; 10
    // languages give 11 entries.
    String[] labelsWiki = new String[nativeLabels.length + 1];
    System.arraycopy(nativeLabels, 0, labelsWiki, 1,
      nativeLabels.length);
    labelsWiki[0] = resources.getString(R.string.language_automatic);
    String[] valuesWiki = new String[nativeValues.length + 1];
    System.arraycopy(nativeValues, 0, valuesWiki, 1,
      nativeValues.length);
    valuesWiki[0] = "auto";

    // Shifted by two: index 0 is automatic, 1 is native, and languages start at index 2. Labels
    // and values stay paired only if both resource arrays have the same length.
    String[] labelsNative = new String[nativeLabels.length + 2];
    System.arraycopy(nativeLabels, 0, labelsNative, 2,
      nativeLabels.length);
    labelsNative[0] = resources.getString(R.string.language_automatic);
    labelsNative[1] = resources.getString(R.string.language_native);
    String[] valuesNative = new String[nativeValues.length + 2];
    System.arraycopy(nativeValues, 0, valuesNative, 2,
      nativeValues.length);
    valuesNative[0] = "auto";
    valuesNative[1] = "native";

    android.preference.ListPreference languageMap = (android.preference.ListPreference) host
      .findPreference("language-map");
    languageMap.setEntries(labelsNative);
    languageMap.setEntryValues(valuesNative);
    // Fills only an empty value, so a choice the user already saved is kept.
    if (languageMap.getValue() == null) {
      languageMap.setValue("auto");
    }

    android.preference.ListPreference languageSearch = (android.preference.ListPreference) host
      .findPreference("language-search");
    languageSearch.setEntries(labelsNative);
    languageSearch.setEntryValues(valuesNative);
    if (languageSearch.getValue() == null) {
      languageSearch.setValue("auto");
    }

    android.preference.ListPreference languageWiki = (android.preference.ListPreference) host
      .findPreference("language-wikipedia");
    languageWiki.setEntries(labelsWiki);
    languageWiki.setEntryValues(valuesWiki);
    if (languageWiki.getValue() == null) {
      languageWiki.setValue("auto");
    }
  }

}
