package app.layers;

import java.io.Serializable;

import app.shapes.AreaPath;

/**
 * A filled area and the key of its colour in the colour scheme.
 */
public class FillLayerSpec implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Looked up in ColorScheme.areaColors, where ColorSchemes defines keys 0 to 3.
	 */
	private final int colorKey;
	private final AreaPath geometry;

	public FillLayerSpec(int colorKey, AreaPath geometry)
	{
		this.colorKey = colorKey;
		this.geometry = geometry;
	}

	public int getColorKey()
	{
		return colorKey;
	}

	public AreaPath getGeometry()
	{
		return geometry;
	}

}
