/*
 * Checks the place repository against the sample database with a box around the Alps. It covers
 * countries, states, places of a set of types and places by kind. Results are sorted before
 * comparing, so the assertions do not depend on query order. The last test checks that a database
 * lacking search index tables fails at construction with a DataException.
 */
package app.atlas;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.DataException;
import app.geo.db.SampleDatabase;
import array.IntArrayList;
import geometry.Bounds;
import list.IdSet;
import places.PlaceClass;

import static app.geo.db.SampleDatabase.names;
import static app.geo.db.SampleDatabase.sorted;

@RunWith(RobolectricTestRunner.class)
public class PlaceRepositoryTest {

    @Test
    public void placesOfEachKindInBounds() throws IOException, DataException {
        try (SQLiteDatabase db = SampleDatabase.open()) {
            PlaceRepository repository = new PlaceRepository(db);
            // around the Alps: Switzerland, Austria and the north of Italy
            Bounds bounds = new Bounds(6, 48.5, 17, 45);
            assertEquals(Arrays.asList("Schweiz", "Österreich"), sorted(names(repository.getCountries(bounds))));
            assertEquals(Arrays.asList("Bern", "Lombardia", "Oberösterreich", "Salzburg", "Steiermark", "Wien", "Zürich"),
                    sorted(names(repository.getStates(bounds))));
            IdSet types = new IntArrayList();
            types.add(PlaceClass.T250.ordinal());
            // The type set holds ordinals. Only T250 places inside the box are expected, here Graz
            // and Zürich.
            assertEquals(Arrays.asList("Graz", "Zürich"), sorted(names(repository.getPlacesOfType(bounds, types))));
            assertEquals(Arrays.asList("Milano", "München", "Wien"), sorted(names(repository.getPlacesByKind(PlaceClass.M1, bounds))));
            // Asking by kind COUNTRY must give the same names, in the same order, as getCountries.
            assertEquals(names(repository.getCountries(bounds)), names(repository.getPlacesByKind(PlaceClass.COUNTRY, bounds)));
        }
    }

    @Test(expected = DataException.class)
    public void aDatabaseWithoutSearchIndexesIsADataException() throws DataException {
        // The in-memory database has no tables at all, so construction must throw.
        new PlaceRepository(SQLiteDatabase.create(null));
    }
}
