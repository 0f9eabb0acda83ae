/*
 * Draws the user's position onto the map canvas: the longitude and latitude are projected to view
 * pixels, a filled circle shows the fix's accuracy in metres scaled to pixels, and a fixed-size
 * dot is drawn on top. Enabled state and location are set from outside and checked on every draw.
 */
package mylocation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;

import app.colors.ColorScheme;
import app.colors.ColorSchemes;
import app.overlay.OverlayLayer;
import location.LocationPosition;
import mapwindow.MapProjection;
import r1.ScaleDrawer;

/**
 * The user's position on the map: a dot inside a circle of its accuracy, drawn while enabled and
 * a location is known.
 */
public class MyLocationLayer implements OverlayLayer<LocationPosition>
{

	private final MapProjection projection;
	private final float density;
	private final Paint accuracyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean enabled = true;
	private Location location;

	public MyLocationLayer(MapProjection projection, float density)
	{
		this.projection = projection;
		this.density = density;
		// Sets both paints' colours at construction, so draw never runs with unset colours.
		setColorScheme(ColorSchemes.defaultScheme);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location;
	}

	public boolean hasLocation()
	{
		return location != null;
	}

	public void setColorScheme(ColorScheme colorScheme)
	{
		accuracyPaint.setColor(colorScheme.locationFillColor);
		dotPaint.setColor(colorScheme.locationStrokeColor);
	}

	@Override
	public void draw(LocationPosition view, Canvas canvas)
	{
		// Without a fix there is nothing to place, and a disabled layer draws nothing even when a
		// fix is known.
		if (!enabled || location == null) {
			return;
		}
		float x = (float) projection.toX(location.getLongitude());
		float y = (float) projection.toY(location.getLatitude());
		// Metres per pixel at the fix's own position turns the accuracy into pixels; for example,
		// 50 m at 2.5 m per pixel gives a 20 px radius.
		double metresPerPixel = ScaleDrawer.metresPerPixel(projection, location.getLongitude(), location.getLatitude());
		canvas.drawCircle(x, y, (float) (location.getAccuracy() / metresPerPixel), accuracyPaint);
		// Drawn after the accuracy circle, so it stays visible; the radius is 6 density units,
		// which is 12 px at density 2.
		canvas.drawCircle(x, y, 6 * density, dotPaint);
	}

}
