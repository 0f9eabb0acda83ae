package bounds;

/**
 * Result of checking a longitude and latitude pair against a limiter.
 */
public enum BoundsStatus
{
  /**
   * Valid coordinate.
   */
  OK,
  /**
   * Latitude is out of bounds.
   */
  LAT_OUT_OF_BOUNDS,
  /**
   * Longitude is out of bounds.
   */
  LON_OUT_OF_BOUNDS,
  /**
   * Latitude and longitude are out of bounds.
   */
  LON_LAT_OUT_OF_BOUNDS
}
