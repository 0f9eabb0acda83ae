package app.db;

/**
 * Row cursor: next moves to the following row, and the getters read the current row.
 */
public interface QueryResult extends AutoCloseable
{

	boolean next();

	/**
	 * Redeclared without a throws clause, so callers of close need not catch Exception.
	 */
	void close();

	/**
	 * Retrieve an integer (value) from the given column index.
	 * 
	 * @param index
	 *            column index
	 * @return the value on the current row and at the given column index
	 */
	int getInt(int index);

	/**
	 * Retrieve a String (value) from the given column index.
	 * 
	 * @param index
	 *            column index
	 * @return the value on the current row and at the given column index
	 */
	String getString(int index);

	/**
	 * Retrieve a double (value) from the given column index.
	 * 
	 * @param index
	 *            column index
	 * @return the value on the current row and at the given column index
	 */
	double getDouble(int index);
}
