/*
 * Drives three simple screens through Screens.start and checks what the user would see: the
 * settings lists and their defaults, the intents fired by the about and thanks buttons, and the
 * two dialogs of a donation. Robolectric records started activities without launching them. Each
 * click's intent is taken from the shadow's queue with getNextStartedActivity, so each call
 * consumes the next intent in order.
 */
package de.evnorel.apps.bms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.atlas.MapStyles;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.preferences.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void settingsListThemesAndLanguages() throws Exception {
        SettingsActivity activity = Screens.start(SettingsActivity.class);
        // The settings screen uses a platform PreferenceFragment placed in android.R.id.content,
        // so it is found through the framework fragment manager, not the support one.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference theme = (ListPreference) fragment.findPreference("renderTheme");
        // Theme labels must match the array MapStyles exposes, in the same order.
        assertArrayEquals(MapStyles.styleLabels, theme.getEntries());
        ListPreference map = (ListPreference) fragment.findPreference("language-map");
        // Seven map-language values in a fixed order, with "auto" selected when nothing has been
        // stored yet.
        assertArrayEquals(new String[] {"auto", "native", "en", "de", "fr", "es", "it"}, map.getEntryValues());
        assertEquals("auto", map.getValue());
        ListPreference wikipedia = (ListPreference) fragment.findPreference("language-wikipedia");
        assertEquals("Automatic", wikipedia.getEntries()[0]);
        // The Wikipedia list has six entries, the first labelled Automatic, while the map list has
        // seven values, so the two lists are not built alike.
        assertEquals(6, wikipedia.getEntries().length);
    }

    @Test
    public void feedbackButtonsStartTheirIntents() throws Exception {
        AboutActivity activity = Screens.start(AboutActivity.class);
        activity.findViewById(R.id.buttonRate).performClick();
        // The rate button must open the store page for the app's own package id.
        assertEquals("market://details?id=de.evnorel.apps.bms.atlas", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.buttonMessageBug).performClick();
        Intent bug = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, bug.getAction());
        // The bug report is a SENDTO intent whose subject is compared literally, including the
        // version text.
        assertEquals("Atlas 1.0: bug report", bug.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.buttonShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text is checked, so the store link must stay the last part of
        // the message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=de.evnorel.apps.bms.atlas"));

        ThanksActivity thanks = Screens.start(ThanksActivity.class);
        thanks.findViewById(R.id.buttonOtherApps).performClick();
        // Only the prefix of the store search link is checked; the publisher part after it is not.
        assertTrue(shadowOf(thanks).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void aDonationIsAnsweredUnpaid() throws Exception {
        ThanksActivity activity = Screens.start(ThanksActivity.class);
        activity.findViewById(R.id.buttonDonate5).performClick();
        // Idling runs whatever the click posted to the main thread before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer text is compared literally, including the amount and the euro sign.
        assertEquals("Donate 5 € to the maker of this app?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, the latest dialog must be a second one whose message is the
        // unpaid answer.
        shadowOf(Looper.getMainLooper()).idle();
        TextView answer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.donate_unpaid), answer.getText().toString());
    }
}
