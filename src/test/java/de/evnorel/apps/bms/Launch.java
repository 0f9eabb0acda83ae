package de.evnorel.apps.bms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher activity under Robolectric as Android would and lets its first-run setup
 * finish; then, where -Dlaunch.activity names another activity, starts that one the same way.
 * It prints the texts on the screen and saves a screenshot to target/screenshots. Extras: -Dlaunch.extras=name=value,... (an int, a
 * decimal or else a string). Run by: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity of this package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcherIntent, 0).get(0);
        String name = System.getProperty("launch.activity", "");
        // The launcher starts first whatever launch.activity names, so its first-run setup has
        // finished before any other screen opens.
        Activity activity = Screens.start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launcherIntent);
        if (name.isEmpty()) {
            name = launcher.activityInfo.name;
        }
        Intent intent = new Intent();
        // An empty property splits into one empty string. That entry has no '=', so it is skipped
        // like any other entry without one.
        for (String extra : System.getProperty("launch.extras", "").split(",")) {
            if (extra.contains("=")) {
                // The split is at the first '=', so a value may contain '='.
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                // "12" becomes an int and "-0.5" or ".5" a double, while "1." and "1e3" stay
                // strings.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.matches("-?\\d*\\.\\d+")) {
                    intent.putExtra(key, Double.parseDouble(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        // Intent.getExtras() is null when nothing was put, so a second start happens only for
        // another activity or for given extras.
        if (!name.equals(launcher.activityInfo.name) || intent.getExtras() != null) {
            activity = Screens.start(Class.forName(name).asSubclass(Activity.class), intent);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame asks for what is drawn in the background (map tiles, labels), which
        // then arrives
        root.draw(new Canvas(bitmap));
        // Twenty rounds of 100 ms, about 2 s, idling the main looper so that results posted from
        // the background get drawn.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            root.draw(new Canvas(bitmap));
        }
        System.out.println("== " + name);
        printTexts(root);
        // Named after the simple class name, for example MapActivity.png.
        File file = new File("target/screenshots", name.substring(name.lastIndexOf('.') + 1) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Views that are INVISIBLE or GONE are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
