package app.colors;

import java.util.Map;

import overlay.PaintSet;
import places.PlaceClass;

/**
 * The colours of one map theme: the sea behind everything, the land by colour key, the lines,
 * the texts over the map, the labels by place kind and the location marker.
 */
public class ColorScheme
{

	/**
	 * Text and its halo for things drawn over the map.
	 */
	public static class OverlayColors
	{
		public final int textColor;
		public final int haloColor;

		public OverlayColors(int textColor, int haloColor)
		{
			this.textColor = textColor;
			this.haloColor = haloColor;
		}
	}

	public final int backgroundColor;
	/**
	 * Keys run from 0 to one less than the number of land colours; ColorSchemes fills keys 0 to 3.
	 */
	public final Map<Integer, Integer> areaColors;
	public final int majorLineColor;
	public final int minorLineColor;
	public final OverlayColors overlayColors;
	public final int locationFillColor;
	public final int locationStrokeColor;
	public final Map<PlaceClass, PaintSet> paints;

	/**
	 * The two maps are kept as passed, not copied, so later changes to them show through this
	 * scheme.
	 */
	public ColorScheme(int backgroundColor, Map<Integer, Integer> areaColors, int majorLineColor,
			int minorLineColor, OverlayColors overlayColors, int locationFillColor,
			int locationStrokeColor, Map<PlaceClass, PaintSet> paints)
	{
		this.backgroundColor = backgroundColor;
		this.areaColors = areaColors;
		this.majorLineColor = majorLineColor;
		this.minorLineColor = minorLineColor;
		this.overlayColors = overlayColors;
		this.locationFillColor = locationFillColor;
		this.locationStrokeColor = locationStrokeColor;
		this.paints = paints;
	}

}
