/*
 * An immutable snapshot of a map's centre longitude, latitude and zoom, set once in the
 * constructor.
 */
package state;

/**
 * A map's centre and zoom.
 */
public class ViewState
{

	private final double lon;
	private final double lat;
	private final float zoom;

	public ViewState(double lon, double lat, float zoom)
	{
		this.lon = lon;
		this.lat = lat;
		this.zoom = zoom;
	}

	public double getLon()
	{
		return lon;
	}

	public double getLat()
	{
		return lat;
	}

	public float getZoom()
	{
		return zoom;
	}

}
