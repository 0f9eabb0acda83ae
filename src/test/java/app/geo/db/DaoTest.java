/*
 * Exercises the table access objects on the sample database, opened before each test and closed
 * after it. The tests cover lookups by id, counts, name searches in several languages with exact
 * and partial matching, and paging. They also cover places of a country, capitals, neighbours,
 * country metadata with its currency, and spatial queries through the search index tables. A
 * database without tables must make both a lookup and an index query throw DataException.
 */
package app.geo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.DataException;
import app.search.NamedQuery;
import array.IntArrayList;
import database.DatabaseHelper;
import geometry.Bounds;
import list.IdSet;
import model.Country;
import model.CountryMeta;
import places.PlaceClass;
import types.Language;

import static app.geo.db.SampleDatabase.names;
import static app.geo.db.SampleDatabase.sorted;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private SQLiteDatabase db;
    private DatabaseHelper helper;
    private CountryDao countries;
    private CityDao cities;
    private StateDao states;

    @Before
    public void open() throws IOException {
        db = SampleDatabase.open();
        // All DAOs here share this one helper on the same connection, which close releases after
        // each test.
        helper = new DatabaseHelper(db);
        countries = new CountryDao(helper);
        cities = new CityDao(helper);
        states = new StateDao(helper);
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void countriesByIdAndInFull() throws DataException {
        Country germany = countries.findById(1);
        assertEquals("de", germany.getCode());
        assertEquals("Deutschland", germany.getName().getValue());
        assertEquals("Germany", germany.getName().getTitles().get(Language.EN));
        assertEquals("Allemagne", germany.getName().getTitles().get(Language.FR));
        // An id with no row gives null, not an exception.
        assertNull(countries.findById(99));
        assertEquals(12, countries.count());
        // The first row of findAll must be Belgique.
        assertEquals("Belgique", countries.findAll().get(0).getName().getValue());
        assertEquals("Austria", countries.findByName("en").get(0).getName().getTitles().get(Language.EN));
        // The arguments read as 3 rows ordered by name after skipping 1, so Belgique is passed
        // over.
        assertEquals(Arrays.asList("Danmark", "Deutschland", "España"), names(countries.findByColumnRange("name", 3, 1)));
    }

    @Test
    public void countriesByLocalizedName() throws DataException {
        assertEquals(Arrays.asList("Österreich"),
                names(countries.findByColumnMatch("de", "name_de", "Österreich", MatchMode.EXACT)));
        // PARTIAL finds the text anywhere in the value, so "land" matches both Deutschland and
        // Nederland.
        assertEquals(Arrays.asList("Deutschland", "Nederland"),
                names(countries.findByColumnMatch("de", "name_de", "land", MatchMode.PARTIAL)));
        // Matching need not be on a name column: codes containing "e" give three countries, listed
        // by native name.
        assertEquals(Arrays.asList("Belgique", "Deutschland", "España"),
                names(countries.findByColumnMatch("en", "code", "e", MatchMode.PARTIAL)));
        // Two rows, after skipping one, of the partial matches of "ia" in the Italian names.
        assertEquals(Arrays.asList("Österreich", "France"),
                names(countries.findByColumnPaged("it", "ia", MatchMode.PARTIAL, 2, 1)));
    }

    @Test
    public void citiesAndStatesOfACountry() throws DataException {
        assertEquals(Arrays.asList("Aachen", "Berlin", "Dresden"), names(cities.findByCountryOrdered("name", 1, 3, 0)));
        // A partial match on the English names within country 1, where only Köln matches "co".
        assertEquals(Arrays.asList("Köln"), names(cities.searchByCountry("en", "name_en", 1, "co", MatchMode.PARTIAL, 10, 0)));
        // The exact French "Vienne" finds the city stored as Wien in country 2.
        assertEquals(Arrays.asList("Wien"), names(cities.searchByCountry("fr", "name", 2, "Vienne", MatchMode.EXACT, 10, 0)));
        assertEquals(9, cities.countByCountry(1));
        // The city with id 9 has class T50.
        assertEquals(PlaceClass.T50, cities.findById(9).getType());
        assertEquals(Arrays.asList("Bayern", "Berlin"), names(states.findByCountryOrdered("name", 1, 2, 0)));
        assertEquals(4, states.countByCountry(2));
        assertEquals(Arrays.asList("Lombardia"), names(states.findByColumnPaged("en", "lomb", MatchMode.PARTIAL, 10, 0)));
    }

    @Test
    public void capitalsNeighboursMetaAndCurrency() throws DataException {
        assertEquals(Arrays.asList("Berlin"), names(countries.findCapitalsByCountry(1, "en")));
        // A null language still finds the capital, and its parent key is the country's id 1.
        assertEquals(1, countries.findCapitalsByCountry(1, null).get(0).getParentKey().getId());
        assertEquals(Arrays.asList("Belgique", "Deutschland", "España", "Italia", "Lëtzebuerg", "Schweiz"),
                names(countries.findNeighbors("name", 4)));
        assertEquals(Arrays.asList("Österreich", "Česko"),
                names(countries.findNeighborsMatching("en", "name_en", 1, "ia", MatchMode.PARTIAL)));
        // Country 1 has nine neighbours.
        assertEquals(9, countries.countNeighbors(1));

        CountryMeta meta = new CountryMetaDao(helper).findById(8);
        // The area is compared as a double with zero tolerance.
        assertEquals(78871, meta.getArea(), 0);
        assertEquals(10827529, meta.getPopulation());
        assertEquals("420", meta.getCallingCode());
        // The currency is looked up by the key held in the metadata, through a second DAO on the
        // same helper.
        assertEquals("CZK", new CurrencyDao(helper).findById(meta.getCurrency().getId()).getCode());
    }

    @Test
    public void placesInBoundsThroughTheSpatialIndex() throws DataException {
        Bounds central = new Bounds(5, 55, 16, 47);
        assertEquals(Arrays.asList("Deutschland", "Lëtzebuerg", "Nederland", "Österreich", "Česko"),
                sorted(names(countries.findInBounds(new NamedQuery(helper, Tables.countriesSearchIndex), central))));
        IdSet classes = new IntArrayList();
        classes.add(PlaceClass.M1.ordinal());
        classes.add(PlaceClass.T50.ordinal());
        // Only cities of classes M1 and T50 are asked for. They are sorted so the assertion does
        // not depend on row order.
        assertEquals(Arrays.asList("Berlin", "Fulda", "Hamburg", "Köln", "München", "Praha"),
                sorted(names(cities.findNearby(new NamedQuery(helper, Tables.citiesSearchIndex), central, classes))));
        assertEquals(Arrays.asList("Wien"),
                names(states.findInBounds(new NamedQuery(helper, Tables.statesSearchIndex), new Bounds(16, 49, 17, 48))));
    }

    @Test
    public void missingTableIsADataException() throws DataException {
        // A helper on an in-memory database with no tables.
        DatabaseHelper empty = new DatabaseHelper(SQLiteDatabase.create(null));
        try {
            new CountryDao(empty).findById(1);
            fail("no table, no exception");
        } catch (DataException expected) {
        }
        try {
            // Building the index query already throws, before any search is run.
            new NamedQuery(empty, Tables.countriesSearchIndex);
            fail("no index table, no exception");
        } catch (DataException expected) {
        }
    }
}
