/*
 * Checks that CountryLookup maps a state and a city in the sample database to their country ids,
 * that CountryCache gives the code of that country, and that an unknown city raises DataException.
 */
package places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DataException;
import app.geo.db.SampleDatabase;
import cache.CountryCache;

@RunWith(RobolectricTestRunner.class)
public class CountryLookupTest {

    @Test
    public void owningCountryOfStatesAndCities() throws IOException, DataException {
        Context context = RuntimeEnvironment.getApplication();
        // Opening and closing SampleDatabase comes before the lookups, which reach the data only
        // through the context.
        SampleDatabase.open().close();
        assertEquals(2, CountryLookup.getCountryIdOfState(context, 9));
        assertEquals(8, CountryLookup.getCountryIdOfCity(context, 35));
        assertEquals("cz", CountryCache.getInstance(context).get(8).getCode());
        // City 999 must throw, so the test fails if any id comes back.
        try {
            CountryLookup.getCountryIdOfCity(context, 999);
            fail("unknown city has a country");
        } catch (DataException expected) {
        }
    }
}
