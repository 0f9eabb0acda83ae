/*
 * Ordered list of record ids plus a current position, reordered in place by swap while the
 * position follows its value.
 */
package sampling;

import list.IdSet;

public class Permutation
{
	private int position;
	private final IdSet values;

	public Permutation(IdSet values)
	{
		position = 0;
		this.values = values;
	}
	
	public Permutation(IdSet values, int position)
	{
		this.values = values;
		this.position = position;
	}
	
	public int valueAt(int index)
	{
		return values.get(index);
	}
	
	public int currentValue()
	{
		return values.get(position);
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public int size()
	{
		return values.size();
	}

	public void swap(int x, int y)
	{
		if (x == y)
		{
			return;
		}
		
		int xVal = values.get(x);
		values.set(x, values.get(y));
		values.set(y, xVal);
		
		// Keep the position pointing at the same value
		if (position == x)
		{
			position = y;
		}
		else if (position == y)
		{
			position = x;
		}
	}
}
