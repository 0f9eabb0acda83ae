package screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags from the preferences: "keepScreenOn" keeps the screen on while the window shows.
 */
public class WindowSettings
{

	public static void apply(Activity activity, SharedPreferences preferences, Window window)
	{
		// Absent means off.
		if (preferences.getBoolean("keepScreenOn", false)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			// The flag is cleared as well, so switching the preference off takes effect on a
			// window that already had it.
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

}
