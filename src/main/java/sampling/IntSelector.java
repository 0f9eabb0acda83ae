/*
 * Draws four distinct random record ids whose records the meta source can read, and pairs each id
 * with its population in a ScoredIntList that tracks the first pick. A DataException on any read
 * discards that candidate and draws again.
 */
package sampling;

import app.geo.db.CountryMetaDao;
import app.db.DataException;
import hashset.CellIdHashSet;
import collection.CellIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class IntSelector
{
	private final Random random;
	private final CountryMetaDao source;

	public IntSelector(CountryMetaDao source)
	{
		random = new Random();
		this.source = source;
	}
	
	private boolean tryAdd(CellIds values, int recordId)
	{
	  try
    {
      // Populations go into a set, so repeated values are absorbed without failing.
      values.add(source.findById(recordId).getPopulation());
    }
    catch (DataException e)
    {
      return false;
    }
	  
	  return true;
	}
	
	public ScoredIntList sample(int totalRecords)
	{
		List<IndexedInt> names = new ArrayList<IndexedInt>();
	  CellIds values = new CellIdHashSet();
	  
    int position;
    
    // Pick a first record that can be read
    while (true)
    {
      // nextInt(totalRecords) + 1 gives ids from 1 to totalRecords; for 50 records, ids 1..50.
      position = random.nextInt(totalRecords) + 1;
      
      try
      {
        int population = source.findById(position).getPopulation();
        values.add(population);
        names.add(new IndexedInt(position, population));
        break;
      }
      catch (DataException e) { }
    }
    
    // Holds the ids already used, so the same record is never picked twice.
    CellIds indices = new CellIdHashSet();
    indices.add(position);
    
    // Pick three more distinct records
    for (int count = 0; count < 3; count++)
    {
      while (true)
      {
        int candidate = random.nextInt(totalRecords) + 1;
        
        if (indices.contains(candidate))
        {
          continue;
        }
        
        try
        {
          int population = source.findById(candidate).getPopulation();
          
          // The population is read twice, here and in tryAdd; a failure in either one retries the
          // candidate.
          if (!tryAdd(values, candidate))
          {
            continue;
          }
          
          names.add(new IndexedInt(candidate, population));
          indices.add(candidate);
          break;
        }
        catch (DataException e)
        {
          continue;
        }
      }
    }
		
		// Position 0 is the first picked record, which later sorting keeps tracking.
		return new ScoredIntList(names, 0);
	}
}
