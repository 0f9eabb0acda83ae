package app.links;

import android.content.Context;
import android.content.Intent;

import de.evnorel.apps.bms.atlas.R;

/**
 * The store page that lists the maker's apps.
 */
public class MoreAppsIntents
{

	public static Intent createIntent(Context context)
	{
		// A market: search by publisher, using the developer name from the resources.
		return RateAppIntents.createViewIntent("market://search?q=pub:" + context.getString(R.string.developer));
	}

}
