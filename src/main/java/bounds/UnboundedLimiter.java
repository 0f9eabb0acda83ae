/*
 * Pass-through limiter: clamp and project return their input and checkBounds reports every pair as
 * OK.
 */
package bounds;

/**
 * Simple implementation with no interesting functionality.
 */

public class UnboundedLimiter implements BoundsLimiter
{

  @Override
  public double clamp(double coordinate)
  {
    return coordinate;
  }

  @Override
  public BoundsStatus checkBounds(double lon, double lat)
  {
    return BoundsStatus.OK;
  }

  @Override
  public double project(double value)
  {
    return value;
  }

}
