/*
 * Sortable list of sampled records scored by an int, which can be turned into a Permutation of
 * their record indices.
 */
package sampling;

import array.IntArrayList;
import list.IdSet;

import java.util.Comparator;
import java.util.List;

public class ScoredIntList extends SortedTrackingList<IndexedInt>
{
	public ScoredIntList(List<IndexedInt> items, int position)
	{
		super(items, position);
	}
	
	@Override
	protected Comparator<IndexedInt> comparator()
	{
		return new Comparator<IndexedInt>()
		{
			@Override
			public int compare(IndexedInt value1, IndexedInt value2)
			{
				// Compares items by the difference of their integer values.
				return value1.getValue() - value2.getValue();
			}
		};
	}
	
	public Permutation toPermutation()
	{
		IdSet values = new IntArrayList();
		
		// Ids are copied in current order, keeping position.
		for (IndexedInt item : items)
		{
			values.add(item.getIndex());
		}
		
		return new Permutation(values, position);
	}
}
