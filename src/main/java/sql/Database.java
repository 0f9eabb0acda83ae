package sql;

import app.db.DataException;
import app.db.PreparedQuery;

/**
 * A database that hands out prepared statements.
 */
public interface Database
{

	/**
	 * Throws DataException when the statement can't be prepared.
	 */
	PreparedQuery prepare(String sql) throws DataException;

}
