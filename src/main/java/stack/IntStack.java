package stack;

import array.IntArrayList;
import stacks.IntStackApi;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Integer stack stored in an IntArrayList whose last element is the top.
 */
public class IntStack
	implements
		IntStackApi,
		Externalizable
{
	protected IntArrayList	values;

	public IntStack()
	{
		this(10);
	}

	/**
	 * Create an IntStack with a specific initial capacity. If the number of
	 * elements in the IntStack is known in advance, the capacity can be
	 * specified here to avoid repeated re-allocations as elements are added.
	 * 
	 * @param capacity the initial capacity
	 */
	public IntStack(final int capacity)
	{
		this.values = new IntArrayList(capacity);
	}

	@Override
	public void push(final int v)
	{
		this.values.add(v);
	}

	@Override
	public void clear()
	{
		this.values.clear();
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass()))
		{
			return false;
		}
		final IntStack other = (IntStack) obj;

		return this.values.equals(other.values);

	}

	@Override
	public int hashCode()
	{
		return this.values.hashCode();
	}

	@Override
	public int pop()
	{
		// Removes the last element; on an empty stack this index is -1.
		return this.values.removeAt(this.values.size() - 1);
	}

	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		// version
		in.readByte();
		this.values = (IntArrayList) in.readObject();
	}

	@Override
	public int size()
	{
		return this.values.size();
	}

	@Override
	public String toString()
	{
		final StringBuilder buf = new StringBuilder("{");
		// Prints from top to bottom, so the most recently pushed value comes first.
		for (int i = this.values.size() - 1; i > 0; i--)
		{
			buf.append(this.values.get(i));
			buf.append(", ");
		}
		if (this.size() > 0)
		{
			buf.append(this.values.get(0));
		}
		buf.append("}");
		return buf.toString();
	}

	@Override
	public void writeExternal(final ObjectOutput out) throws IOException
	{
		// Version byte read back and skipped by readExternal; both sides must keep this order.
		out.writeByte(0);
		out.writeObject(this.values);
	}
}
