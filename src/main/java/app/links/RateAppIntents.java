/*
 * Builds view intents from URI strings: the app's store page, any given address and a Wikipedia
 * article.
 */
package app.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * View intents: the app's store page, any address, and a Wikipedia article.
 */
public class RateAppIntents
{

	public static Intent createIntent(Context context)
	{
		return createViewIntent("market://details?id=" + context.getPackageName());
	}

	public static Intent createViewIntent(String uri)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	public static Intent createArticleIntent(String language, String title)
	{
		return createViewIntent("https://" + language + ".wikipedia.org/wiki/" + Uri.encode(title.replace(' ', '_')));
	}

}
