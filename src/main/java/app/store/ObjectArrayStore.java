package app.store;

import java.util.Arrays;

/**
 * Array of slots holding elements or one of the sentinels FREE (never used) and REMOVED.
 */
public class ObjectArrayStore<E>
{

	/**
	 * The sentinels are compared by identity, and no element can be equal to them.
	 */
	public static final Object FREE = new Object();
	public static final Object REMOVED = new Object();

	public Object[] entries;

	public ObjectArrayStore(final int capacity)
	{
		entries = new Object[capacity];
		// Every slot starts as FREE, never as null.
		Arrays.fill(entries, FREE);
	}

}
