package app.search;

import app.db.DataException;
import app.db.PreparedQuery;
import app.db.QueryResult;
import collection.CellIds;
import hashset.CellIdHashSet;
import spatial.SpatialIndex;
import sql.Database;

/**
 * Spatial index stored in a table of cells (id, minX, maxX, minY, maxY in world pixels); the
 * entities of a cell carry its id in their "sid" column.
 */
public class NamedQuery implements SpatialIndex
{

	private final PreparedQuery statement;

	public NamedQuery(Database database, String table) throws DataException
	{
		// The four placeholders take x1, x2, y1 and y2 in that order. Each interval must reach the
		// other for a cell to overlap.
		statement = database.prepare("SELECT id FROM " + table
				+ " WHERE maxX >= ? AND minX <= ? AND maxY >= ? AND minY <= ?");
	}

	/**
	 * Cells that overlap the range, edges included. Synchronized because the statement keeps its
	 * bound values between calls.
	 */
	@Override
	public synchronized CellIds cellsInRange(int x1, int x2, int y1, int y2)
	{
		// The statement keeps its bound values, so all four are bound again on every call.
		statement.bindInt(1, x1);
		statement.bindInt(2, x2);
		statement.bindInt(3, y1);
		statement.bindInt(4, y2);
		// A fresh set for each call, so callers may keep it past the next query.
		CellIds cells = new CellIdHashSet();
		QueryResult rows = statement.query();
		while (rows.next())
		{
			cells.add(rows.getInt(1));
		}
		rows.close();
		return cells;
	}

}
