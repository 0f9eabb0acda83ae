package r1;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.overlay.OverlayLayer;
import location.LocationPosition;
import mapwindow.MapProjection;

/**
 * A scale bar at the bottom left of the map: the longest round distance (1, 2 or 5 times a power
 * of ten metres) that fits in maxWidth pixels at the map's centre latitude and zoom, with its
 * length written above it. It can be switched off.
 */
public class ScaleDrawer<T extends LocationPosition> implements OverlayLayer<T>
{

	/**
	 * Metres in one degree of longitude at the equator.
	 */
	private static final double metresPerDegree = 111319.49;

	private final int maxWidth;
	private final float margin;
	private final float bottom;
	private final float tickHeight;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean enabled = true;

	/**
	 * All sizes in pixels: the longest bar, the margin from the left edge, the distance of the
	 * bar from the bottom, the widths of the line and of its outline, the height of the end ticks
	 * and the text size.
	 */
	public ScaleDrawer(int maxWidth, float margin, float bottom, float lineWidth, float outlineWidth,
			float tickHeight, float textSize)
	{
		this.maxWidth = maxWidth;
		this.margin = margin;
		this.bottom = bottom;
		this.tickHeight = tickHeight;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);
		haloPaint.setStyle(Paint.Style.STROKE);
		// Wider than the line by outlineWidth on each side, so the line is edged by the halo.
		haloPaint.setStrokeWidth(lineWidth + 2 * outlineWidth);
		textPaint.setTextSize(textSize);
		textHaloPaint.setTextSize(textSize);
		textHaloPaint.setStyle(Paint.Style.STROKE);
		textHaloPaint.setStrokeWidth(2 * outlineWidth);
	}

	public void setColors(int textColor, int haloColor)
	{
		linePaint.setColor(textColor);
		textPaint.setColor(textColor);
		haloPaint.setColor(haloColor);
		textHaloPaint.setColor(haloColor);
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Metres a view pixel spans at a position, east to west.
	 */
	public static double metresPerPixel(MapProjection map, double lon, double lat)
	{
		// Pixel width of one degree of longitude at this zoom.
		double pixelsPerDegree = map.toX(lon + 1) - map.toX(lon);
		// A degree of longitude shrinks with the cosine of latitude. At 60° it spans half of
		// 111319.49 m.
		return metresPerDegree * Math.cos(Math.toRadians(lat)) / pixelsPerDegree;
	}

	/**
	 * The longest round distance in metres whose bar fits in maxWidth pixels.
	 */
	static double roundDistance(double metresPerPixel, int maxWidth)
	{
		double limit = metresPerPixel * maxWidth;
		double power = Math.pow(10, Math.floor(Math.log10(limit)));
		// Largest step first, so the first fit is the longest round distance.
		for (int step : new int[] {5, 2, 1}) {
			if (step * power <= limit) {
				return step * power;
			}
		}
		return power;
	}

	@Override
	public void draw(T view, Canvas canvas)
	{
		if (!enabled) {
			return;
		}
		MapProjection map = view.getMapWindow();
		// Measured at the centre latitude only, so the bar is exact only there.
		double metresPerPixel = metresPerPixel(map, map.getCenterLon(), map.getCenterLat());
		double distance = roundDistance(metresPerPixel, maxWidth);
		// For example, 200 m at 3.2 m per pixel is 62.5 pixels.
		float width = (float) (distance / metresPerPixel);
		float y = view.getHeight() - bottom;
		// From 1000 m on the text is in whole kilometres, for example 2000 shows as "2 km". Below
		// that it is in whole metres.
		String text = distance >= 1000 ? Math.round(distance / 1000) + " km" : Math.round(distance) + " m";
		// The halo is drawn under the line for each of the three strokes: bar, left tick and right
		// tick.
		for (Paint paint : new Paint[] {haloPaint, linePaint}) {
			canvas.drawLine(margin, y, margin + width, y, paint);
			canvas.drawLine(margin, y, margin, y - tickHeight, paint);
			canvas.drawLine(margin + width, y, margin + width, y - tickHeight, paint);
		}
		// A 4-pixel inset puts the text above the bar, past the left tick.
		canvas.drawText(text, margin + 4, y - 4, textHaloPaint);
		canvas.drawText(text, margin + 4, y - 4, textPaint);
	}

}
