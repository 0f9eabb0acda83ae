/*
 * Draws the current-location marker as a ring on the map overlay. setPosition stores a longitude
 * and latitude, and every draw projects them to screen coordinates, so the marker follows map
 * moves without a new position. The ring is one path of two circles in opposite directions that is
 * filled and then stroked. setVisible hides the marker, and setColorScheme replaces the colours
 * set in the constructor.
 */
package app.atlas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.colors.ColorScheme;
import app.colors.ColorSchemes;
import location.LocationPosition;
import app.overlay.OverlayLayer;
import mapwindow.MapProjection;

public class LocationMarkerLayer implements OverlayLayer<LocationPosition>
{

	private final MapProjection projection;
	private boolean visible = true;
	private double longitude = 0;
	private double latitude = 0;

	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path circlePath = new Path();
	private ColorScheme colorScheme = ColorSchemes.defaultScheme;
	/**
	 * Multiplies both ring radii and sets the stroke width.
	 */
	private float scale;

	public LocationMarkerLayer(Context context, MapProjection projection,
			float scale)
	{
		this.projection = projection;
		this.scale = scale;

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xAAFFFFFF);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFFFFFFFF);
		// A scale below 1 is raised to 1 for the stroke only. For example, scale 0.75 gives width
		// 1 and scale 2 gives width 2.
		strokePaint.setStrokeWidth(scale < 1 ? 1 : scale);
	}

	private void applyColors()
	{
		// Only setColorScheme calls this, so the constructor colours stay until a scheme is set.
		fillPaint.setColor(colorScheme.locationFillColor);
		strokePaint.setColor(colorScheme.locationStrokeColor);
	}

	@Override
	public void draw(LocationPosition object, Canvas canvas)
	{
		if (!visible)
		{
			return;
		}

		double x = projection.toX(longitude);
		double y = projection.toY(latitude);

		circlePath.rewind();
		// Under the default winding fill rule, circles of opposite direction leave the inner disk
		// unfilled, so the fill covers only the band between radius 10 and 15 times scale. At
		// scale 2, that band runs from 20 to 30 pixels.
		circlePath.addCircle((float) x, (float) y, scale * 15.f, Path.Direction.CCW);
		circlePath.addCircle((float) x, (float) y, scale * 10.f, Path.Direction.CW);

		canvas.drawPath(circlePath, fillPaint);
		// Stroking the same path outlines both circles over the fill.
		canvas.drawPath(circlePath, strokePaint);
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setPosition(double longitude, double latitude)
	{
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public void setColorScheme(ColorScheme colorScheme)
	{
		this.colorScheme = colorScheme;
		applyColors();
	}

}
