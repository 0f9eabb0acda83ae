/*
 * Answers place lookups inside map bounds from an open SQLite database. The constructor wraps the
 * database in one helper and shares it among three DAOs and three search-index queries. Each
 * lookup passes its matching query and the bounds to its DAO. getPlacesByKind sends countries and
 * states to their own lookups and every other place class to the city lookup, filtered to that one
 * class.
 */
package app.atlas;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.db.DataException;
import app.geo.db.CityDao;
import app.geo.db.CountryDao;
import app.geo.db.StateDao;
import app.geo.db.Tables;
import app.search.NamedQuery;
import array.IntArrayList;
import database.DatabaseHelper;
import geometry.Bounds;
import list.IdSet;
import model.City;
import model.Country;
import model.GeoEntity;
import model.State;
import places.PlaceClass;
import sql.Database;

public class PlaceRepository
{

	/**
	 * One helper over the database, used by every DAO and query built in the constructor.
	 */
	private final Database helper;
	private CountryDao countryDao;
	private StateDao stateDao;
	private CityDao cityDao;
	private NamedQuery countryQuery;
	private NamedQuery stateQuery;
	private NamedQuery cityQuery;

	public PlaceRepository(SQLiteDatabase database) throws DataException
	{
		helper = new DatabaseHelper(database);

		countryDao = new CountryDao(helper);
		stateDao = new StateDao(helper);
		cityDao = new CityDao(helper);

		// Building a search index fails with a DataException, for example when its table is missing.
		countryQuery = new NamedQuery(helper, Tables.countriesSearchIndex);
		stateQuery = new NamedQuery(helper, Tables.statesSearchIndex);
		cityQuery = new NamedQuery(helper, Tables.citiesSearchIndex);
	}

	public List<City> getPlacesOfType(Bounds bounds, IdSet types) throws DataException
	{
		return cityDao.findNearby(cityQuery, bounds, types);
	}

	public List<Country> getCountries(Bounds bounds) throws DataException
	{
		return countryDao.findInBounds(countryQuery, bounds);
	}

	public List<? extends GeoEntity> getPlacesByKind(PlaceClass kind,
			Bounds bounds) throws DataException
	{
		return switch (kind)
		{
			case COUNTRY -> getCountries(bounds);
			case STATE -> getStates(bounds);
			default ->
			{
				// The place class's ordinal is used as the type id, so the enum's declaration
				// order must match the city type ids in the data. For example, the class at
				// position 3 selects cities of type 3.
				IdSet set = new IntArrayList();
				set.add(kind.ordinal());
				yield getPlacesOfType(bounds, set);
			}
		};
	}

	public List<State> getStates(Bounds bounds) throws DataException
	{
		return stateDao.findInBounds(stateQuery, bounds);
	}

}
