package app.store;

import java.util.AbstractList;

/**
 * Read-only list over the slots of an ObjectArrayStore; subclasses read one slot.
 */
public abstract class ListBase<E> extends AbstractList<E>
{

	private final ObjectArrayStore<E> backing;

	protected ListBase(final ObjectArrayStore<E> backing)
	{
		this.backing = backing;
	}

	protected abstract E elementAt(int index);

	@Override
	public E get(final int index)
	{
		return elementAt(index);
	}

	@Override
	public int size()
	{
		// Counts every slot, FREE and REMOVED ones included; elementAt decides what such slots
		// read as.
		return backing.entries.length;
	}

}
