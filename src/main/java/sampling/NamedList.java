/*
 * Sortable list of sampled records keyed by name, which can be turned into a Permutation of their
 * record indices.
 */
package sampling;

import array.IntArrayList;
import list.IdSet;

import java.util.Comparator;
import java.util.List;

public class NamedList extends SortedTrackingList<IndexedName>
{
	public NamedList(List<IndexedName> items, int position)
	{
		super(items, position);
	}
	
	@Override
	protected Comparator<IndexedName> comparator()
	{
		return new Comparator<IndexedName>()
		{
			@Override
			public int compare(IndexedName value1, IndexedName value2)
			{
				// Lexicographic, case-sensitive order of names.
				return value1.getName().compareTo(value2.getName());
			}
		};
	}
	
	public Permutation toPermutation()
	{
		IdSet values = new IntArrayList();
		
		// Indices are copied in current list order, so sort first to get sorted ids.
		for (IndexedName item : items)
		{
			values.add(item.getIndex());
		}
		
		return new Permutation(values, position);
	}
}
