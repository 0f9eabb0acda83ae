package sampling;

import app.geo.db.CityDao;
import data.DataException;

public class RecordSampler extends ValidatingSampler
{
	private final CityDao source;
	
	public RecordSampler(CityDao source)
	{
		this.source = source;
	}
	
	@Override
	protected boolean isValid(int recordId)
	{
	  try
    {
	    // Valid only when the record has at least one capital; read failures count as invalid.
	    return source.findCapitalsByCountry(recordId, null).size() > 0;
    }
    catch (DataException e)
    {
      return false;
    }
		
	}
}
