package cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;
import java.util.Map;

import app.atlas.DatabaseConfig;
import app.db.DataException;
import app.geo.db.CountryDao;
import database.DatabaseHelper;
import model.Country;

/**
 * Countries by id, read once from the installed database and kept for the life of the process.
 */
public class CountryCache
{

	private static CountryCache instance;

	private final Context context;
	private final Map<Integer, Country> countries = new HashMap<>();

	private CountryCache(Context context)
	{
		this.context = context;
	}

	public static synchronized CountryCache getInstance(Context context)
	{
		if (instance == null)
		{
			// Keeps the application context, so the singleton holds no activity.
			instance = new CountryCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns null for an id that has no country.
	 */
	public synchronized Country get(int id) throws DataException
	{
		// Uses containsKey, not get, so an id cached as null is not looked up again.
		if (!countries.containsKey(id))
		{
			// Opens and closes the database for each id not yet cached.
			try (SQLiteDatabase db = DatabaseConfig.openDatabase(context))
			{
				countries.put(id, new CountryDao(new DatabaseHelper(db)).findById(id));
			} catch (SQLiteException e)
			{
				// Rethrown as DataException, and nothing is cached for the id on failure.
				throw new DataException(e);
			}
		}
		return countries.get(id);
	}

}
