/*
 * Asset helpers: exists reports whether an asset opens without an IOException, and countryFlagPath
 * turns a country number into its flag asset path.
 */
package app.atlas;

import android.content.Context;

import java.io.IOException;

public class AssetUtils
{

	public static boolean exists(Context context, String asset)
	{
		try (var stream = context.getAssets()
				.open(asset))
		{
			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	public static String countryFlagPath(int country)
	{
		// For example, country 276 gives flags/countries/276.bvg.
		return "flags/countries/" + country + ".bvg";
	}

}
