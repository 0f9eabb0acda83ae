/*
 * Settings screen that inflates its preference hierarchy from XML in onCreate. Once the activity
 * exists, it fills the list choices through PreferenceSetup, passing itself as the PreferenceHost
 * through PreferenceFragment's own findPreference. It then attaches click handlers that open pages
 * in the system settings.
 */
package preferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;

import de.evnorel.apps.bms.atlas.R;

/**
 * The application's settings dialog
 */

public class SettingsFragment extends PreferenceFragment
  implements PreferenceHost
{

  private void setupAppInfoClick()
  {
    Preference appInfo = findPreference("appInfo");
    appInfo.setOnPreferenceClickListener(
      new Preference.OnPreferenceClickListener()
      {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
          // Opens this app's details page, which the package URI identifies by the package name.
          Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", getActivity().getPackageName(),
            null);
          i.setData(uri);
          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(i);
          // Returning true marks the click as handled.
          return true;
        }
      });
  }

  private void setupLocationSourcesClick()
  {
    Preference sources = findPreference("locationSources");
    sources.setOnPreferenceClickListener(
      new Preference.OnPreferenceClickListener()
      {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
          // Opens the system page for choosing location sources.
          Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(i);
          return true;
        }
      });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // Runs after onCreate has inflated the XML, so the keys looked up here already exist and
    // getActivity has a value.
    PreferenceSetup.setupPreferences(getActivity(), this);
    setupAppInfoClick();
    setupLocationSourcesClick();
  }

  @Override
  public void onCreate(Bundle state)
  {
    super.onCreate(state);

    addPreferencesFromResource(R.xml.preferences);
  }
}
