/*
 * Treats a record id as valid when the country source finds at least one capital for it; read
 * errors count as invalid.
 */
package sampling;

import app.geo.db.CountryDao;
import app.db.DataException;

public class RecordSampler extends ValidatingSampler
{
	private final CountryDao source;
	
	public RecordSampler(CountryDao source)
	{
		this.source = source;
	}
	
	@Override
	protected boolean isValid(int recordId)
	{
	  try
    {
	    return source.findCapitalsByCountry(recordId, null).size() > 0;
    }
    catch (DataException e)
    {
      return false;
    }
		
	}
}
