/*
 * A list view over an ObjectArrayStore in which slots holding the REMOVED or FREE sentinel read as
 * null, so callers see only stored elements or null.
 */
package app.collections;

import app.store.ListBase;
import app.store.ObjectArrayStore;

@SuppressWarnings("unchecked")
public class SentinelAwareList<E> extends ListBase<E>
{

	protected final ObjectArrayStore store;

	public SentinelAwareList(final ObjectArrayStore<E> backing)
	{
		super(backing);
		this.store = backing;
	}

	@Override
	protected E elementAt(final int index)
	{
		var value = store.entries[index];
		// slots holding one of the sentinels count as empty
		if (value == ObjectArrayStore.REMOVED || value == ObjectArrayStore.FREE)
		{
			return null;
		}
		return (E) value;
	}

}
