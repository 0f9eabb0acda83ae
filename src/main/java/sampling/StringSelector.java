/*
 * Draws four distinct random record ids whose records have a non-empty calling code, and pairs
 * each id with that code in a NamedList that tracks the first pick. Ids whose record cannot be
 * read, or whose code is null or empty, are skipped by drawing again.
 */
package sampling;

import app.geo.db.CountryMetaDao;
import app.db.DataException;
import hashset.CellIdHashSet;
import collection.CellIds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class StringSelector
{
	private final Random random;
	private final CountryMetaDao source;

	public StringSelector(CountryMetaDao source)
	{
		random = new Random();
		this.source = source;
	}
	
	/**
	 * Returns true even if the code is already in the set, so two picks may share a calling code.
	 */
	private boolean tryAddName(Set<String> names, int recordId)
	{
	  try
    {
      String name = source.findById(recordId).getCallingCode();
      
      if (name == null || name.equals(""))
      {
        return false;
      }
      
      names.add(name);
      return true;
    }
    catch (DataException e)
    {
      return false;
    }
	}

	public NamedList sample(int totalRecords)
	{
		List<IndexedName> names = new ArrayList<IndexedName>();
		Set<String> takenNames = new HashSet<String>();
		int position;
		
		// Pick a first record that has a name
		while (true)
		{
		  // Ids range from 1 to totalRecords inclusive.
		  position = random.nextInt(totalRecords) + 1;
		  
		  // Looping here guarantees the first record has a usable name.
		  if (!tryAddName(takenNames, position))
	    {
	      continue;
	    }
		  
		  try
	    {
	      String name = source.findById(position).getCallingCode();
	      takenNames.add(name);
	      names.add(new IndexedName(position, name));
	      break;
	    }
	    catch (DataException e) { }
		}
		
		// Tracks used ids so each record is picked at most once.
		CellIds indices = new CellIdHashSet();
		indices.add(position);
		
		// Pick three more distinct records that have a name
		for (int count = 0; count < 3; count++)
		{
		  // Needs four readable ids with codes in range, otherwise this retries forever.
		  while (true)
		  {
  			int candidate = random.nextInt(totalRecords) + 1;
  			
  			if (indices.contains(candidate))
  			{
  				continue;
  			}
  			
  			try
        {
  			  String name = source.findById(candidate).getCallingCode();
  			  
  			  if (!tryAddName(takenNames, candidate))
  				{
  					continue;
  				}
  			  
  			  names.add(new IndexedName(candidate, name));
    			indices.add(candidate);
    			break;
        }
        catch (DataException e)
        {
          continue;
        }
		  }
		}
		
		// Position 0 is the first record picked.
		return new NamedList(names, 0);
	}
}
