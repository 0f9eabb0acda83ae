/*
 * Holds three lists of FeatureQuery, for areas, minor lines and major lines, and they start empty.
 * The getters hand out the stored lists themselves, so whoever builds a source fills it through
 * them. The whole object, queries included, is serialized as one.
 */
package app.tiledata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.layers.FillLayerSpec;
import app.layers.LineLayerSpec;
import app.layers.MinorLineSpec;
import app.query.FeatureQuery;

/**
 * The map's features: for each layer one query per level of detail, coarsest first.
 */
public class TileDataSource implements Serializable
{

	private static final long serialVersionUID = 1L;

	private final List<FeatureQuery<FillLayerSpec>> areaQueries = new ArrayList<>();
	private final List<FeatureQuery<MinorLineSpec>> minorLineQueries = new ArrayList<>();
	private final List<FeatureQuery<LineLayerSpec>> majorLineQueries = new ArrayList<>();

	/**
	 * Index 0 holds the coarsest level, and adding to the returned list changes this source.
	 */
	public List<FeatureQuery<FillLayerSpec>> getAreaQueries()
	{
		return areaQueries;
	}

	public List<FeatureQuery<MinorLineSpec>> getMinorLineQueries()
	{
		return minorLineQueries;
	}

	public List<FeatureQuery<LineLayerSpec>> getMajorLineQueries()
	{
		return majorLineQueries;
	}

}
