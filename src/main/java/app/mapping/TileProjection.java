/*
 * Scales world pixels up to the tile's zoom level and then subtracts the tile's top-left corner,
 * so each tile's own pixels start at 0,0.
 */
package app.mapping;

import app.tiling.TileKey;

/**
 * Projects world pixels (geo.tile.TileProjection) into the pixels of one tile.
 */
public class TileProjection
{

	private final double scale;
	private final double originX;
	private final double originY;

	public TileProjection(TileKey key, int tileSize)
	{
		// 1 << zoom is the tile count across the world, so this is the number of zoomed pixels per
		// world pixel.
		scale = (double) tileSize * (1 << key.getZoom()) / geo.tile.TileProjection.worldSize;
		// Column 3 with a tile size of 256 gives an origin of 768 zoomed pixels.
		originX = (double) key.getX() * tileSize;
		originY = (double) key.getY() * tileSize;
	}

	public float toTileX(int worldX)
	{
		return (float) (worldX * scale - originX);
	}

	public float toTileY(int worldY)
	{
		return (float) (worldY * scale - originY);
	}

}
