/*
 * Searches cities across all countries and shows each match in a two-line row with the city name
 * and its country's name. loadFilteredList reads cities from CityDao, passing 100 and 0 as the
 * last two arguments. It takes a range on the name column when the query is null or empty, and
 * partial matches otherwise, then hands the list to ItemAdapter. Each row resolves its country
 * through CountryCache at display time. Tapping a row passes the city's country and city ids to
 * Navigator.
 */
package app.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.intent.ListClickHelper;
import cache.CountryCache;
import app.geo.db.MatchMode;
import app.geo.db.CityDao;
import app.db.DataException;
import database.DatabaseHelper;
import de.evnorel.apps.bms.atlas.R;
import model.City;
import model.Country;
import names.NameFormatter;
import app.util.UncheckedCast;

public class ItemSearchFragment extends SearchableListFragment {

    @Override
    protected void loadFilteredList(String query) {
        // Filled from the DAO result; if the DAO throws, it stays empty and the adapter shows no
        // rows.
        List<City> items = new ArrayList<>();

        openDatabase();

        DatabaseHelper helper = new DatabaseHelper(db);
        CityDao cityDao = new CityDao(helper);
        List<City> cities = null;

        String column = NameFormatter.getNameColumn(settings);
        String language = NameFormatter.getLanguage(settings);

        try {
            // Here an empty query counts as no filter, unlike the country and child city lists,
            // which search with it.
            if (query == null || query.length() == 0) {
                cities = cityDao.findByColumnRange(column, 100, 0);
            } else {
                cities = cityDao.findByColumnPaged(language, query, MatchMode.PARTIAL, 100, 0);
            }
            // If the DAO throws, items stays empty and the adapter below shows no rows.
            for (City city : cities) {
                items.add(city);
            }
        } catch (DataException e) {
            messenger.show(getString(R.string.message_read_failed));
        }

        // Closed after both success and failure, before the adapter is built.
        closeDatabase();

        // The adapter keeps this list itself, not a copy, so getCount and getView read the same
        // items.
        ItemAdapter adapter = new ItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter that renders City objects directly, so getItem returns a City and onItemClick casts
     * it back.
     */
    private class ItemAdapter extends BaseAdapter {

        /**
         * Kept so that each getView call can reach the CountryCache instance.
         */
        private final Context context;
        private final List<City> items;
        private final LayoutInflater inflater;

        public ItemAdapter(Context context, List<City> items) {
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; no database key is used for them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the list offers no recycled row, so scrolling reuses existing
            // views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.two_line_list_item,
                        parent, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.text1);
            TextView subtitle = (TextView) convertView.findViewById(R.id.text2);

            City item = items.get(position);

            String name = NameFormatter.format(settings, item.getName());
            title.setText(name);

            // A failed country lookup leaves the subtitle empty.
            try {
                // The country is looked up by the city's parent key id on each call, so its name
                // is formatted with the settings current at display time.
                Country country = CountryCache.getInstance(context)
                        .get(item.getParentKey().getId());
                String countryName = NameFormatter
                        .format(settings, country.getName());
                subtitle.setText(countryName);
            } catch (DataException e) {
                subtitle.setText("");
            }

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's getItem returns City objects, so this unchecked cast matches what the list
        // holds.
        City item = UncheckedCast.cast(parent.getItemAtPosition(position));
        int countryId = item.getParentKey().getId();
        int cityId = item.getKey().getId();
        Navigator.showCityDetails(getActivity(), countryId, cityId);
        ListClickHelper.hideKeyboard(this);
    }

}
