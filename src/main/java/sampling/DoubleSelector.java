/*
 * Draws four distinct random record ids whose records the meta source can read, and pairs each id
 * with the record's area in a ScoredDoubleList. A failed read triggers a fresh draw rather than an
 * error.
 */
package sampling;

import app.geo.db.CountryMetaDao;
import app.db.DataException;
import hashset.CellIdHashSet;
import hashset.DoubleHashSet;
import collection.CellIds;
import collection.DoubleCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DoubleSelector
{
	private final Random random;
	private final CountryMetaDao source;

	public DoubleSelector(CountryMetaDao source)
	{
		random = new Random();
		this.source = source;
	}
	
	/**
	 * Returns false only on DataException; the add result is ignored, so an area already in the
	 * set still counts as success.
	 */
	private boolean tryAdd(DoubleCollection values, int recordId)
	{
	  try
    {
      values.add(source.findById(recordId).getArea());
    }
    catch (DataException e)
    {
      return false;
    }
	  
	  return true;
	}
	
	public ScoredDoubleList sample(int totalRecords)
	{
		List<IndexedScore> names = new ArrayList<IndexedScore>();
	  DoubleCollection values = new DoubleHashSet();
	  
    int position;
    
    // Pick a first record that can be read
    while (true)
    {
      // Ids run from 1 to totalRecords, so totalRecords must be positive for nextInt.
      position = random.nextInt(totalRecords) + 1;
      
      try
      {
        double area = source.findById(position).getArea();
        values.add(area);
        names.add(new IndexedScore(position, area));
        break;
      }
      catch (DataException e) { }
    }
    
    CellIds indices = new CellIdHashSet();
    indices.add(position);
    
    // Pick three more distinct records
    for (int count = 0; count < 3; count++)
    {
      // Retries until it finds an unused, readable id; with fewer than four such ids in range this
      // never ends.
      while (true)
      {
        int candidate = random.nextInt(totalRecords) + 1;
        
        if (indices.contains(candidate))
        {
          continue;
        }
        
        try
        {
          double area = source.findById(candidate).getArea();
          
          if (!tryAdd(values, candidate))
          {
            continue;
          }
          
          names.add(new IndexedScore(candidate, area));
          indices.add(candidate);
          break;
        }
        catch (DataException e)
        {
          continue;
        }
      }
    }
		
		// Position 0 tracks the first record picked.
		return new ScoredDoubleList(names, 0);
	}
}
