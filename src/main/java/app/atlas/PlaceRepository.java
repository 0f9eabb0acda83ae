package app.atlas;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.database.DataException;
import app.database.Database;
import app.geo.db.CityDao;
import app.geo.db.NearbyCityDao;
import app.geo.db.StateDao;
import app.geo.db.Tables;
import app.idlists.IntArrayList;
import app.idsets.IdSet;
import app.places.City;
import app.places.Country;
import app.places.Place;
import app.places.State;
import app.placetypes.PlaceClass;
import app.search.NamedQuery;
import app.sqlite.DatabaseHelper;
import geometry.Bounds;

public class PlaceRepository
{

	private final Database helper;
	private CityDao countryDao;
	private StateDao stateDao;
	private NearbyCityDao cityDao;
	private NamedQuery countryQuery;
	private NamedQuery stateQuery;
	private NamedQuery cityQuery;

	public PlaceRepository(SQLiteDatabase database)
	{
		helper = new DatabaseHelper(database);

		countryDao = new CityDao(helper);
		stateDao = new StateDao(helper);
		cityDao = new NearbyCityDao(helper);

		// If building a search index fails, that query stays null and is passed on to the DAOs as
		// null.
		try
		{
			countryQuery = new NamedQuery(helper, Tables.countriesSearchIndex);
			stateQuery = new NamedQuery(helper, Tables.statesSearchIndex);
			cityQuery = new NamedQuery(helper, Tables.citiesSearchIndex);
		} catch (DataException ignored)
		{
		}
	}

	public List<City> getPlacesOfType(Bounds bounds, IdSet types)
	{
		return cityDao.findNearby(cityQuery, bounds, types);
	}

	public List<Country> getCountries(Bounds bounds)
	{
		return countryDao.findInBounds(countryQuery, bounds);
	}

	/**
	 * Countries and states have their own DAOs. Every other kind is looked up as a city type,
	 * using the enum ordinal as the type id.
	 */
	public List<? extends Place> getPlacesByKind(PlaceClass kind,
			Bounds bounds)
	{
		return switch (kind)
		{
			case COUNTRY -> getCountries(bounds);
			case STATE -> getStates(bounds);
			default ->
			{
				// A set with one element limits the nearby query to exactly this kind.
				IdSet set = new IntArrayList();
				set.add(kind.ordinal());
				yield getPlacesOfType(bounds, set);
			}
		};
	}

	public List<State> getStates(Bounds bounds)
	{
		return stateDao.findInBounds(stateQuery, bounds);
	}

}
