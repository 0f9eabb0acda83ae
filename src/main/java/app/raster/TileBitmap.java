package app.raster;

/**
 * The grid of square cells that divides a tile of the given size.
 */
public class TileBitmap
{

	private final int columns;
	private final int rows;
	private final int cellSize;

	public TileBitmap(int width, int height, int cellSize)
	{
		this.cellSize = cellSize;
		// Rounds up so that a partial cell counts: width 300 with cells of 64 gives 5 columns.
		this.columns = (width + cellSize - 1) / cellSize;
		this.rows = (height + cellSize - 1) / cellSize;
	}

}
