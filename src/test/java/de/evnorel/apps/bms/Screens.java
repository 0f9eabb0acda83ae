/*
 * Starts activities through Robolectric's full lifecycle. For a LoadingActivity, it then pumps the
 * main looper until the fragment tagged "setup" reports it is finished, or until 60 seconds have
 * passed. The looper is idled once more afterwards, so work posted at the end of setup has run
 * before the caller inspects the activity.
 */
package de.evnorel.apps.bms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import app.task.BaseSetupFragment;
import loading.LoadingActivity;

/**
 * Starts activities as Android would and lets their setup finish.
 */
public class Screens {

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume, and then the wait for
        // setup follows.
        return waitForSetup(Robolectric.buildActivity(type, intent).setup().get());
    }

    public static <T extends Activity> T waitForSetup(T activity) throws InterruptedException {
        if (activity instanceof LoadingActivity) {
            BaseSetupFragment setup = (BaseSetupFragment) ((LoadingActivity) activity)
                    .getSupportFragmentManager().findFragmentByTag("setup");
            long end = System.currentTimeMillis() + 60000;
            // Each pass runs callbacks posted to the main thread, then sleeps briefly. When the
            // deadline passes the loop just ends, and callers notice an unfinished setup through
            // their own assertions.
            while (!setup.isFinished() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        // This runs for every activity, so even screens without setup have handled posted work
        // before they are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) throws InterruptedException {
        return start(type, null);
    }
}
