/*
 * Keeps a tile layer across configuration changes. setRetainInstance keeps this fragment instance
 * when the activity is recreated, so a layer set here can be read back afterwards.
 */
package app.atlas;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tiles.TileImage;
import app.tiles.TileLayer;
import app.tiling.TileKey;

public class RetainedMapFragment extends Fragment
{

	private TileLayer<TileKey, TileImage> tileLayer;

	public TileLayer<TileKey, TileImage> getTileLayer()
	{
		return tileLayer;
	}

	public void setTileLayer(TileLayer<TileKey, TileImage> tileLayer)
	{
		this.tileLayer = tileLayer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

}
