package app.tiles;

import android.graphics.Bitmap;

/**
 * The rendered bitmap of a tile.
 */
public class TileImage
{

	private final Bitmap bitmap;

	public TileImage(Bitmap bitmap)
	{
		// The bitmap is kept as given, not copied.
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

}
