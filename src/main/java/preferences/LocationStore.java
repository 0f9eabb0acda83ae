/*
 * Persists one marker location in SharedPreferences. setMarker writes a flag and both coordinates,
 * hasMarker reads the flag, getMarker decodes the coordinates, and clearMarker resets only the
 * flag.
 */
package preferences;

import android.content.SharedPreferences;

import geo.LonLat;

/**
 * Use SharedPreferences to store location information.
 */

public class LocationStore
{

  private SharedPreferences prefs;

  public LocationStore(SharedPreferences prefs)
  {
    this.prefs = prefs;
  }

  /**
   * @return whether a location is stored at the moment.
   */
  public boolean hasMarker()
  {
    return prefs.getBoolean("hasMarker", false);
  }

  public LonLat getMarker()
  {
    // Does not check hasMarker: missing keys yield 0 bits, which decode to 0.0, and after
    // clearMarker the earlier coordinates are still returned.
    double lon = Double
      .longBitsToDouble(prefs.getLong("markerLon", 0));
    double lat = Double
      .longBitsToDouble(prefs.getLong("markerLat", 0));
    return new LonLat(lon, lat);
  }

  public void clearMarker()
  {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean("hasMarker", false);
    edit.commit();
  }

  public void setMarker(double lon, double lat)
  {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean("hasMarker", true);
    // Storing the raw bit pattern keeps the double exact, and longBitsToDouble in getMarker
    // restores the same value.
    edit.putLong("markerLon", Double.doubleToLongBits(lon));
    edit.putLong("markerLat", Double.doubleToLongBits(lat));
    edit.commit();
  }
}
