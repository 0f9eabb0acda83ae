/*
 * Starts mail and share intents about the app. The mail subject is a string resource formatted
 * with the app name and the installed version name. Share sends plain text with the app name and
 * the store link that RateAppIntents builds.
 */
package app.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.links.RateAppIntents;
import de.evnorel.apps.bms.atlas.R;

/**
 * Mails about the app, with its name and version in the subject (the user picks the address),
 * and sharing the app.
 */
public class FeedbackIntents
{

	private static String version(Activity activity)
	{
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package entry leaves "?" as the version in the subject.
			return "?";
		}
	}

	private static void mail(Activity activity, int subject)
	{
		// ACTION_SENDTO with a bare "mailto:" only reaches mail apps and leaves the recipient
		// empty.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subject, activity.getString(R.string.app_name), version(activity)));
		activity.startActivity(intent);
	}

	public static void sendMessage(Activity activity)
	{
		mail(activity, R.string.feedback_subject_message);
	}

	public static void reportBug(Activity activity)
	{
		mail(activity, R.string.feedback_subject_bug);
	}

	public static void share(Activity activity)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
				activity.getString(R.string.app_name), RateAppIntents.createIntent(activity).getDataString()));
		activity.startActivity(intent);
	}

}
