/*
 * Opens the installed database for each call, loads the state or city by id through its DAO, and
 * returns the id of the country it references. Failures to open the database and missing entities
 * both surface as DataException, so callers handle a single checked exception.
 */
package places;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.atlas.DatabaseConfig;
import app.db.DataException;
import app.geo.db.BaseDao;
import app.geo.db.CityDao;
import app.geo.db.StateDao;
import database.DatabaseHelper;
import model.City;
import model.State;

/**
 * Finds the country that a state or a city belongs to, in the installed database.
 */
public class CountryLookup
{

	public static int getCountryIdOfState(Context context, int id) throws DataException
	{
		// try-with-resources closes the database when the method exits; the parent id is read from
		// the loaded entity before that.
		try (SQLiteDatabase db = open(context))
		{
			State state = find(new StateDao(new DatabaseHelper(db)), id);
			return state.getParentKey().getId();
		}
	}

	public static int getCountryIdOfCity(Context context, int id) throws DataException
	{
		try (SQLiteDatabase db = open(context))
		{
			City city = find(new CityDao(new DatabaseHelper(db)), id);
			return city.getParentKey().getId();
		}
	}

	/**
	 * A null result from the DAO means no row has this id and becomes a DataException.
	 */
	private static <T> T find(BaseDao<T> dao, int id) throws DataException
	{
		T entity = dao.findById(id);
		if (entity == null)
		{
			throw new DataException();
		}
		return entity;
	}

	/**
	 * SQLiteException is unchecked; wrapping it here turns open failures into the declared
	 * DataException.
	 */
	private static SQLiteDatabase open(Context context) throws DataException
	{
		try
		{
			return DatabaseConfig.openDatabase(context);
		} catch (SQLiteException e)
		{
			throw new DataException(e);
		}
	}

}
