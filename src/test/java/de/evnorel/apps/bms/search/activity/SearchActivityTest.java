/*
 * Tests the search screen: lists of countries, states and cities that filter as the user types,
 * and detail pages reached by tapping rows. Navigation is tracked by the names of back stack
 * entries; Navigator opens pages, and its tag constants followed by a record id name each entry.
 * top reads the newest entry's name, so a check like countryTag + 2 tells which page and which
 * record is showing. The helpers idle the main looper after each step so fragment changes and list
 * loads have finished. Before each test the home screen is started, which installs the sample
 * database.
 */
package de.evnorel.apps.bms.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browse.Navigator;
import app.citymap.AppVariant;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.Screens;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import preferences.LocationStore;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private OverviewActivity home;

    @Before
    public void install() throws Exception {
        // Starting the home screen runs the setup, so the database and the data the lists read are
        // in place.
        home = Screens.start(OverviewActivity.class);
    }

    private static SearchActivity open(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling after setup lets the first page and any list load finish before the caller looks
        // at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds a details intent; the tests use type 1 for countries, 2 for states and 3 for cities.
     * countryId is set to 1 unless type is 1, where it is the id. The id is then put under key,
     * which for countries is countryId again with the same value.
     */
    private SearchActivity details(int type, String key, int id) {
        return open(new Intent(context, SearchActivity.class).putExtra("type", type).putExtra("countryId", type == 1 ? id : 1)
                .putExtra(key, id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(SearchActivity activity) {
        return activity.findViewById(R.id.list);
    }

    private static List<String> rows(SearchActivity activity) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are compared through each adapter item's toString, so the item class decides
            // the text the tests match.
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    private static void click(SearchActivity activity, String row) {
        // Rows are found by exact text through indexOf, so the label must match an item's toString
        // character for character.
        int position = rows(activity).indexOf(row);
        list(activity).performItemClick(null, position, position);
        idle();
    }

    private static String top(SearchActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The newest back stack entry's name tells which page is on top; the stack must not be
        // empty here.
        return fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
    }

    private static void type(SearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        idle();
    }

    @Test
    public void theListsFilterAsTheUserTypesAndATapOpensTheDetails() {
        home.findViewById(R.id.buttonSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        SearchActivity activity = open(null);

        activity.findViewById(R.id.buttonCountries).performClick();
        idle();
        // Twelve countries unfiltered; typing "aus" must leave only Austria.
        assertEquals(12, list(activity).getAdapter().getCount());
        type(activity, "aus");
        assertEquals(List.of("Austria"), rows(activity));
        click(activity, "Austria");
        // Tapping Austria opens the details of country 2.
        assertEquals(Navigator.countryTag + 2, top(activity));

        // Navigator switches pages directly, without the buttons, to reach the state and city
        // lists.
        Navigator.showStates(activity);
        idle();
        type(activity, "bav");
        assertEquals(1, list(activity).getAdapter().getCount());
        // State rows are custom views, so the text is read from a freshly inflated row view, with
        // no view to reuse.
        View state = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals("Bavaria", ((TextView) state.findViewById(R.id.text1)).getText().toString());

        Navigator.showCities(activity);
        idle();
        type(activity, "mun");
        assertEquals(1, list(activity).getAdapter().getCount());
        View row = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals("Munich", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        // City rows show the city in text1 and its country in text2.
        assertEquals("Germany", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        list(activity).performItemClick(null, 0, 0);
        idle();
        // Munich opens the details of city 3.
        assertEquals(Navigator.cityTag + 3, top(activity));
    }

    @Test
    public void aListThatCannotBeReadIsEmptyAndSaysSo() {
        // The installed database loses its cities and states tables and is closed before the
        // activity opens it, so loading those lists fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getFileStreamPath("countrydb.sqlite").getPath(), null, 0);
        db.execSQL("DROP TABLE cities");
        db.execSQL("DROP TABLE states");
        db.close();
        SearchActivity activity = open(null);

        Navigator.showCities(activity);
        idle();
        assertEquals(0, list(activity).getAdapter().getCount());
        // A failed load leaves the list empty and shows the read-failed toast.
        assertEquals(context.getString(R.string.message_read_failed), ShadowToast.getTextOfLatestToast());

        // The toast record is reset, so the second check cannot pass on the toast from the cities
        // list.
        ShadowToast.reset();
        Navigator.showStates(activity);
        idle();
        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals(context.getString(R.string.message_read_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countryDetailsShowFactsAndLeadToStatesCitiesAndNeighbours() {
        SearchActivity activity = details(1, "countryId", 8);
        assertEquals("Czechia", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        String facts = ((TextView) activity.findViewById(R.id.facts)).getText().toString();
        // Facts are checked piece by piece, with comma grouping in area and population; the full
        // text is the failure message.
        assertTrue(facts, facts.contains("Capital: Prague") && facts.contains("78,871 km²") && facts.contains("10,827,529")
                && facts.contains("+420") && facts.contains("Czech koruna (CZK)") && facts.contains("right")
                && facts.contains("UTC+1, with summer time"));
        // Neighbours appear as rows of their own, labelled "Neighbour: " and the country name.
        assertTrue(rows(activity).contains("Neighbour: Germany"));

        // The row label carries the number of cities; the city list shows four names in
        // alphabetical order.
        click(activity, "Cities (4)");
        assertEquals(Navigator.cCitiesTag + 8, top(activity));
        assertEquals(List.of("Brno", "Ostrava", "Pilsen", "Prague"), rows(activity));
        // Up from the city list pops back to the details of country 8.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(Navigator.countryTag + 8, top(activity));

        activity = details(1, "countryId", 1);
        // Country 1 lists seven states, Bavaria first; tapping it opens state 1.
        click(activity, "States (7)");
        assertEquals("Bavaria", rows(activity).get(0));
        click(activity, "Bavaria");
        assertEquals(Navigator.stateTag + 1, top(activity));

        activity = details(1, "countryId", 10);
        // From country 10, the neighbour row leads to country 1.
        click(activity, "Neighbour: Germany");
        assertEquals(Navigator.countryTag + 1, top(activity));
    }

    @Test
    public void stateDetailsOpenWikipediaTheMapAndTheCountry() {
        SearchActivity activity = details(2, "stateId", 1);
        assertEquals("Bavaria", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        click(activity, "Wikipedia");
        // The Wikipedia row opens the English article named after the state.
        assertEquals("https://en.wikipedia.org/wiki/Bavaria", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, "Show on the map");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map is opened with min-zoom 8 and a lon extra.
        assertEquals(8, map.getIntExtra("min-zoom", 0));
        // Before starting the map, a marker is stored in CommonPreferences; its longitude must
        // equal the lon extra.
        LocationStore store = new LocationStore(context.getSharedPreferences("CommonPreferences", Context.MODE_PRIVATE));
        assertTrue(store.hasMarker());
        assertEquals(map.getDoubleExtra("lon", 0), store.getMarker().getLon(), 1e-9);
        click(activity, "Show in another map app");
        // With no other map app installed, the click only shows this toast.
        assertEquals("You don't have an appropriate app installed", ShadowToast.getTextOfLatestToast());
        // The country row of a state leads to its country's details, here country 1.
        click(activity, "Germany");
        assertEquals(Navigator.countryTag + 1, top(activity));
    }

    @Test
    public void cityDetailsOfferTheOfflineMapsOfTheCatalogue() {
        SearchActivity activity = details(3, "cityId", 10);
        // City 10 offers a premium and a lite map, and also a row for its country, Austria.
        assertTrue(rows(activity).containsAll(List.of("Get the premium offline city map", "Get the lite offline city map", "Austria")));
        click(activity, "Get the lite offline city map");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the offer opens the store page of the lite app id built from "wien".
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + AppVariant.liteAppId("wien"), shadowOf(activity).getNextStartedActivity().getDataString());

        activity = details(3, "cityId", 12);
        // City 12 offers a single offline map, while city 9 has no row mentioning an offline map.
        assertTrue(rows(activity).contains("Get the offline city map"));
        activity = details(3, "cityId", 9);
        assertTrue(rows(activity).stream().noneMatch(row -> row.contains("offline")));
    }

    @Test
    public void upFollowsTheBackStackTags() {
        SearchActivity activity = open(null);
        // Up with an empty back stack starts the home screen activity.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertEquals(OverviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Navigator.showCountries(activity);
        idle();
        // Up from a list opened from the start pops it and leaves the back stack empty.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        Navigator.showCountryDetails(activity, 3);
        idle();
        // Up from details opened straight from the start leaves an entry named homeTag on top; a
        // further Up starts the home screen activity.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(Navigator.homeTag, top(activity));
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertEquals(OverviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The map menu item starts MapActivity.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_map));
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
