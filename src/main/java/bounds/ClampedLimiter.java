/*
 * Keeps latitude within a fixed [min, max] range: clamp pins a value to the nearest bound,
 * checkBounds reports only latitude violations, and project returns its input unchanged.
 */
package bounds;

/**
 * A limiter that does not allow latitudes outside [min, max] and leaves
 * projected values unchanged.
 */

public class ClampedLimiter implements BoundsLimiter
{

  private double min;
  private double max;

  public ClampedLimiter(double min, double max)
  {
    this.min = min;
    this.max = max;
  }

  @Override
  public double clamp(double coordinate)
  {
    // With min -85 and max 85, 90 gives 85, -90 gives -85 and 10 stays 10; NaN fails both
    // comparisons and is returned as is.
    if (coordinate > max) {
      return max;
    }
    if (coordinate < min) {
      return min;
    }
    return coordinate;
  }

  @Override
  public BoundsStatus checkBounds(double lon, double lat)
  {
    // Longitude is ignored, so only OK or LAT_OUT_OF_BOUNDS come back; a latitude exactly at min
    // or max is OK.
    if (lat > max) {
      return BoundsStatus.LAT_OUT_OF_BOUNDS;
    }
    if (lat < min) {
      return BoundsStatus.LAT_OUT_OF_BOUNDS;
    }

    return BoundsStatus.OK;
  }

  @Override
  public double project(double value)
  {
    return value;
  }

}
