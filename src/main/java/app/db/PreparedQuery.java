package app.db;

/**
 * Statement with positional arguments; being AutoCloseable it fits try-with-resources.
 */
public interface PreparedQuery extends AutoCloseable
{

	void execSql(String[] ddls);

	/**
	 * Bind an int argument
	 * 
	 * @param index
	 *            the index of the argument
	 * @param input
	 *            the value to be bound
	 */
	void bindInt(int index, int input);

	/**
	 * Bind a String argument
	 * 
	 * @param index
	 *            the index of the argument
	 * @param input
	 *            the value to be bound
	 */
	void bindString(int index, String input);

	/**
	 * Bind String arguments to the indexes 1 to the array's length
	 * 
	 * @param inputs
	 *            the values to be bound, in placeholder order
	 */
	void bindAll(String[] inputs);

	QueryResult query();

}
