/*
 * Wraps one major-line path in a Serializable value. The fixed serialVersionUID keeps serialized
 * forms readable while the field layout stays the same.
 */
package app.layers;

import java.io.Serializable;

import app.shapes.LinePath;

/**
 * A major line, such as a border.
 */
public class LineLayerSpec implements Serializable
{

	private static final long serialVersionUID = 1L;

	private final LinePath geometry;

	public LineLayerSpec(LinePath geometry)
	{
		this.geometry = geometry;
	}

	public LinePath getGeometry()
	{
		return geometry;
	}

}
