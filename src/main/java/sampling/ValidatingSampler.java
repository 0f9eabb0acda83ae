/*
 * Draws four distinct random ids from 1 to totalRecords that pass the subclass's isValid check,
 * and returns them in draw order as a Permutation at position 0.
 */
package sampling;

import array.IntArrayList;
import hashset.CellIdHashSet;
import list.IdSet;
import collection.CellIds;

public abstract class ValidatingSampler extends AbstractSampler
{
	@Override
	public Permutation sample(int totalRecords)
	{
		int position;
		
		// Pick a valid first record
		while (true)
		{
			position = random.nextInt(totalRecords) + 1;
			
			if (isValid(position))
			{
				break;
			}
		}
		
		CellIds indices = new CellIdHashSet();
		indices.add(position);
		
		IdSet values = new IntArrayList();
		values.add(position);
		
		// Pick three more distinct valid records
		for (int i = 0; i < 3; i++)
		{
			while (true)
			{
				int value = random.nextInt(totalRecords) + 1;
				
				// Checking used ids first avoids calling isValid again for a repeated id.
				if ((indices.contains(value)) || (!isValid(value)))
				{
					continue;
				}
				
				values.add(value);
				indices.add(value);
				break;
			}
		}
		
		return new Permutation(values);
	}
	
	/**
	 * Decides whether an id may be sampled.
	 */
	protected abstract boolean isValid(int recordId);
}
