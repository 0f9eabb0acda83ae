/*
 * Contract for limiting coordinates: clamping a value, classifying a lon/lat pair, and projecting
 * a value.
 */
package bounds;

public interface BoundsLimiter
{
  double clamp(double coordinate);

  BoundsStatus checkBounds(double lon, double lat);

  double project(double lon);
}
