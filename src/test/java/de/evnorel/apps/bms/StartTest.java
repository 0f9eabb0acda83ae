/*
 * Checks app start-up. On a fresh install the setup creates the country database in the files
 * directory, stores data version 33 under the version key and shows the overview fragment. Other
 * tests cover recreation after setup, an upgrade from stored version 25 that must keep user
 * choices, and a database whose version is one below DatabaseConfig's, which must fail the setup
 * and leave no version stored. Settings are read from two stores: the default shared preferences
 * and the private "CommonPreferences" file.
 */
package de.evnorel.apps.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.atlas.DatabaseConfig;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import de.evnorel.apps.bms.preferences.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These fields are built per test instance, after Robolectric has created the application for
     * that test.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private final SharedPreferences common = context.getSharedPreferences("CommonPreferences", Context.MODE_PRIVATE);

    @Test
    public void firstStartInstallsTheDataAndShowsTheHomeScreenWhoseEntriesOpenTheirScreens() throws Exception {
        OverviewActivity activity = Screens.start(OverviewActivity.class);
        assertTrue(new File(context.getFilesDir(), "countrydb.sqlite").exists());
        // 0 is the default for a missing key, so this only passes if the setup wrote the version.
        assertEquals(33, preferences.getInt(context.getString(R.string.version_key), 0));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("overview"));
        // After a successful start, no fragment tagged "dialog" may be present.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // Buttons and expected screens are paired by index, so both arrays must keep the same
        // order and length.
        int[] buttons = {R.id.buttonSettings, R.id.buttonAbout, R.id.buttonThanks};
        Class<?>[] screens = {SettingsActivity.class, AboutActivity.class, ThanksActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Each click's intent is taken from the shadow's queue in turn, so each button must
            // start exactly one activity.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aRecreatedScreenFindsTheFinishedSetupAndShowsTheHomeAgain() throws Exception {
        // The controller is built directly instead of through Screens.start, so the same
        // controller can recreate the activity after setup.
        ActivityController<OverviewActivity> controller = Robolectric.buildActivity(OverviewActivity.class).setup();
        Screens.waitForSetup(controller.get());
        // recreate destroys the activity and builds a new one from saved state. The new one must
        // find the setup already done and show the home screen again without another wait.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("overview"));
        assertNotNull(controller.get().findViewById(R.id.buttonAbout));
    }

    @Test
    public void upgradeRunsTheStepsAboveTheStoredVersionAndKeepsUserChoices() throws Exception {
        // These values imitate an install at version 25 with user choices: a theme, an address
        // file, a magnification and a hidden state layer. commit writes them synchronously before
        // the app starts.
        preferences.edit()
                .putInt(context.getString(R.string.version_key), 25)
                .putString("renderTheme", "style-dark")
                .putString("addressFile", "kept")
                .putInt("magnification", 150)
                .putBoolean("showStates", false)
                .commit();
        // Zoom is stored as an int here, and the check below reads it back as a float of the same
        // value, so an upgrade step must rewrite its type.
        common.edit().putInt("zoom", 7).commit();
        Screens.start(OverviewActivity.class);
        assertEquals("style-dark", preferences.getString("renderTheme", null));
        assertEquals("kept", preferences.getString("addressFile", null));
        // Magnification must be removed by the upgrade, while theme, address file and showStates
        // keep their values.
        assertFalse(preferences.contains("magnification"));
        assertEquals(7f, common.getFloat("zoom", 0), 0);
        assertFalse(preferences.getBoolean("showStates", true));
        // showCountries was never stored and is read with false as default, so an upgrade step
        // must have written true.
        assertTrue(preferences.getBoolean("showCountries", false));
        assertEquals(33, preferences.getInt(context.getString(R.string.version_key), 0));
    }

    @Test
    public void staleDataFailsTheSetupAndTellsTheUser() throws Exception {
        // A database file is created ahead with a version one below DatabaseConfig's, so setup
        // finds stale data. try-with-resources closes it before the app opens the file.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(context.getFilesDir(), "countrydb.sqlite"), null)) {
            db.setVersion(DatabaseConfig.getVersion() - 1);
        }
        OverviewActivity activity = Screens.start(OverviewActivity.class);
        // On failure no overview fragment is added, and the latest dialog carries the setup-failed
        // message.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("overview"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.message_setup_failed), message.getText().toString());
        // The version key stays unwritten, so it still reads the default 0.
        assertEquals(0, preferences.getInt(context.getString(R.string.version_key), 0));
    }
}
