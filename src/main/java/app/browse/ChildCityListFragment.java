/*
 * Lists the cities of the one country whose id is in itemId, inherited from ChildListFragment, and
 * opens a city's details when a row is tapped. loadFilteredList opens the database, asks CityDao
 * for that country's cities, and passes 200 and 0 as the last two arguments of both queries. It
 * takes either the ordered list when there is no query, or partial name matches for the query. It
 * closes the database, then replaces the list adapter with one ChildListItem per city. onItemClick
 * reads the city back from its row and passes the country and city ids to Navigator.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;
import app.intent.ListClickHelper;
import app.geo.db.BaseGeoDao;
import app.geo.db.MatchMode;
import app.geo.db.CityDao;
import app.db.DataException;
import database.DatabaseHelper;
import de.evnorel.apps.bms.atlas.R;
import model.City;
import names.NameFormatter;

public class ChildCityListFragment extends ChildListFragment {

    public static ChildCityListFragment newInstance(int itemId) {
        ChildCityListFragment fragment = new ChildCityListFragment();
        // Set before the fragment is attached; on recreation, onCreate restores it from saved state.
        fragment.itemId = itemId;
        return fragment;
    }

    @Override
    protected void loadFilteredList(String query) {
        // If the DAO call throws, no city is added, so after the error message the adapter is
        // still set and the list is shown empty.
        List<ChildListItem> items = new ArrayList<>();

        openDatabase();

        DatabaseHelper helper = new DatabaseHelper(db);
        BaseGeoDao<City> itemDao = new CityDao(helper);

        String column = NameFormatter.getNameColumn(settings);
        String language = NameFormatter.getLanguage(settings);

        try {
            List<City> matches = null;
            // Only null means no filter here; an empty string takes the search branch.
            if (query == null) {
                matches = itemDao.findByCountryOrdered(column, itemId, 200, 0);
            } else {
                matches = itemDao.searchByCountry(language, column, itemId, query,
                        MatchMode.PARTIAL, 200, 0);
            }
            for (City match : matches) {
                ChildListItem item = new ChildListItem(match);
                items.add(item);
            }
        } catch (DataException e) {
            messenger.show(getString(R.string.message_read_failed));
        }

        // Runs both after a successful read and after a DataException, so the database is closed
        // before the adapter is built.
        closeDatabase();
        ChildListItem[] array = items.toArray(new ChildListItem[] {});
        ArrayAdapter<ChildListItem> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1, array);
        listView.setAdapter(adapter);
    }

    /**
     * Wraps one City so that its row label is its name formatted with the current name settings.
     */
    private class ChildListItem extends ListItem<City> {

        public ChildListItem(City item) {
            super(item);
        }

        @Override
        public String getText() {
            return NameFormatter.format(settings, item.getName());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter built in loadFilteredList holds only ChildListItem objects, so this cast
        // matches what was stored.
        ChildListItem item = (ChildListItem) parent.getItemAtPosition(position);
        City city = item.getItem();

        // The country id comes from the city's parent key, so Navigator gets both ids without
        // another database lookup.
        int countryId = city.getParentKey().getId();
        int cityId = city.getKey().getId();
        Navigator.showCityDetails(getActivity(), countryId, cityId);

        ListClickHelper.hideKeyboard(this);
    }

}
