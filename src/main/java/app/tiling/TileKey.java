package app.tiling;

/**
 * A map tile: its column and row at a zoom level, where the world is 2^zoom tiles wide and high.
 */
public class TileKey
{

	/** Pixels a tile is wide and high before scaling. */
	public static final int SIZE = 256;
	public static final int DEFAULT_ZOOM = 4;

	private final int x;
	private final int y;
	private final int zoom;

	public TileKey(int x, int y, int zoom)
	{
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZoom()
	{
		return zoom;
	}

	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof TileKey)) {
			return false;
		}
		TileKey other = (TileKey) object;
		return other.x == x && other.y == y && other.zoom == zoom;
	}

	@Override
	public int hashCode()
	{
		// Agrees with equals: keys with the same x, y and zoom get the same hash.
		return (zoom * 31 + x) * 31 + y;
	}

	@Override
	public String toString()
	{
		// Printed as zoom/x/y, for example 4/8/5.
		return zoom + "/" + x + "/" + y;
	}
}
