/*
 * Forwards each location fix it receives to the map activity; provider status, enable and disable
 * events are received but ignored.
 */
package mylocation;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import de.evnorel.apps.bms.MapActivity;

/**
 * Hands the location fixes of the providers to the map.
 */
public class MyLocationListener implements LocationListener
{

	private final MapActivity activity;

	public MyLocationListener(MapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Each fix goes straight to the activity, with no filtering.
		activity.onLocationReceived(location);
	}

	/**
	 * Status, provider-enabled and provider-disabled events have no effect here.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

}
