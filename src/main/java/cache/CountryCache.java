package cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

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

	private final File file;
	private final Map<Integer, Country> countries = new HashMap<>();

	private CountryCache(Context context)
	{
		file = new File(context.getFilesDir(), "countrydb.sqlite");
	}

	public static synchronized CountryCache getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CountryCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns null for an id that has no country.
	 */
	public synchronized Country get(int id) throws DataException
	{
		if (!countries.containsKey(id))
		{
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READONLY))
			{
				countries.put(id, new CountryDao(new DatabaseHelper(db)).findById(id));
			} catch (SQLiteException e)
			{
				throw new DataException(e);
			}
		}
		return countries.get(id);
	}

}
