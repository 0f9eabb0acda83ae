/*
 * Accepts a record id only when AssetUtils reports that the flag asset path built for that id
 * exists in the given Context.
 */
package sampling;

import android.content.Context;
import app.atlas.AssetUtils;

public class ContextSampler extends ValidatingSampler
{
	private final Context context;
	
	public ContextSampler(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected boolean isValid(int recordId)
	{
		String flagPath = AssetUtils.countryFlagPath(recordId);
		return AssetUtils.exists(context, flagPath);
	}
}
