/*
 * Wraps one minor-line path in a Serializable value. The fixed serialVersionUID keeps serialized
 * forms readable while the field layout stays the same.
 */
package app.layers;

import java.io.Serializable;

import app.shapes.LinePath;

/**
 * A minor line, such as a river.
 */
public class MinorLineSpec implements Serializable
{

	private static final long serialVersionUID = 1L;

	private final LinePath geometry;

	public MinorLineSpec(LinePath geometry)
	{
		this.geometry = geometry;
	}

	public LinePath getGeometry()
	{
		return geometry;
	}

}
