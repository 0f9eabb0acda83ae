/*
 * Sortable list of sampled records scored by a double, which can be turned into a Permutation of
 * their record indices.
 */
package sampling;

import array.IntArrayList;
import list.IdSet;

import java.util.Comparator;
import java.util.List;

public class ScoredDoubleList extends SortedTrackingList<IndexedScore>
{
	public ScoredDoubleList(List<IndexedScore> items, int position)
	{
		super(items, position);
	}
	
	@Override
	protected Comparator<IndexedScore> comparator()
	{
		return new Comparator<IndexedScore>()
		{
			@Override
			public int compare(IndexedScore value1, IndexedScore value2)
			{
				// Double.compare gives ascending score order, with NaN sorted last.
				return Double.compare(value1.getScore(), value2.getScore());
			}
		};
	}
	
	public Permutation toPermutation()
	{
		IdSet values = new IntArrayList();
		
		// Ids follow current list order; position carries over unchanged.
		for (IndexedScore item : items)
		{
			values.add(item.getIndex());
		}
		
		return new Permutation(values, position);
	}
}
