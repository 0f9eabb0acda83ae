/*
 * Checked exception thrown by the DAO lookups, optionally wrapping the underlying cause.
 */
package app.db;

public class DataException extends Exception
{

	public DataException()
	{
		super();
	}

	public DataException(Throwable cause)
	{
		super(cause);
	}

}
