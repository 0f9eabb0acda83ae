package spatial;

import app.db.DataException;
import collection.CellIds;

/**
 * Finds the spatial cells that overlap a range of world pixels.
 */
public interface SpatialIndex
{

	/**
	 * Arguments are both x bounds, then both y bounds.
	 */
	CellIds cellsInRange(int x1, int x2, int y1, int y2) throws DataException;

}
