/*
 * Keeps a list plus the index of one tracked item, and re-sorts the list while updating that
 * index.
 */
package sampling;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SortedTrackingList<T>
{
	protected final List<T> items;
	protected int position;
	
	public SortedTrackingList(List<T> items, int position)
	{
		this.items = items;
		this.position = position;
	}
	
	protected abstract Comparator<T> comparator();
	
	public void sortKeepingPosition()
	{
		T thisItem = items.get(position);
		Comparator<T> comparator = comparator();
		Collections.sort(items, comparator);
		for (int i = 0; i < items.size(); i++)
		{
			// Matches by reference, so an equal but distinct item is never taken for the tracked
			// one.
			if (thisItem == items.get(i))
			{
				position = i;
				break;
			}
		}
	}
}
