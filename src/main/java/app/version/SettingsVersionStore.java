package app.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Compares the version code saved in default shared preferences with the installed package's
 * versionCode; the comparison is made once, in the constructor.
 */
public class SettingsVersionStore {

    private final String versionKey;
    private SharedPreferences preferences;

    private int storedVersion;
    private int currentVersion;
    private boolean versionChanged;

    public SettingsVersionStore(Context context) {
        versionKey = context.getString(ResourceIds.versionKeyResId);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // 0 is the default when the key is absent, so a first run counts as a change whenever the
        // installed versionCode is nonzero.
        storedVersion = preferences.getInt(versionKey, 0);
        currentVersion = 0;

        boolean versionChanged = false;

        // If the package lookup fails, currentVersion stays 0 and versionChanged stays false.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            currentVersion = pi.versionCode;
            versionChanged = currentVersion != storedVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // Should not really happen
        }
        this.versionChanged = versionChanged;
    }

    /**
     * @return the version code of the version of the application when the
     * preferences were stored last
     */
    public int getStoredVersion() {
        return storedVersion;
    }

    /**
     * This method checks if the application version when the preferences were
     * last stored doesn't correspond to the current version.
     *
     * @return true if the version changed and could have been an upgrade or
     * downgrade
     */
    public boolean isVersionChanged() {
        return versionChanged;
    }

    /**
     * Store the current version code as the version that last used the
     * preferences.
     */
    public void saveCurrentVersion() {
        // commit() writes synchronously; the value saved is the versionCode read in the
        // constructor, not a fresh lookup.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(versionKey, currentVersion);
        editor.commit();
    }

}
