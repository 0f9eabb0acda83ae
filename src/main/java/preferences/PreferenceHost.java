package preferences;

import android.preference.Preference;

/**
 * Abstraction that lets PreferenceSetup look up preferences.
 */

public interface PreferenceHost
{

  /**
   * Returns the preference stored under the key, or null if none exists.
   */
  Preference findPreference(CharSequence key);

}
