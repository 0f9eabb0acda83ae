package app.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;
import app.intent.ListClickHelper;
import app.geo.db.CountryDao;
import app.geo.db.LocalizedDao;
import app.geo.db.MatchMode;
import app.db.DataException;
import database.DatabaseHelper;
import de.evnorel.apps.bms.atlas.R;
import model.Country;
import names.NameFormatter;

/**
 * Lists countries, although the names in the code say city; a click opens the country details.
 */
public class CityListFragment extends SearchableListFragment {

    @Override
    protected void loadFilteredList(String query) {
        List<CityListItem> items = new ArrayList<>();

        openDatabase();

        DatabaseHelper helper = new DatabaseHelper(db);
        LocalizedDao<Country> cityDao = new CountryDao(helper);

        String column = NameFormatter.getNameColumn(settings);
        String language = NameFormatter.getLanguage(settings);

        try {
            List<Country> matches = null;
            // Only a null query lists everything; an empty string is still sent to findByName.
            if (query == null) {
                matches = cityDao.findByName(language);
            } else {
                matches = cityDao.findByColumnMatch(language, column, query,
                        MatchMode.PARTIAL);
            }
            for (Country match : matches) {
                CityListItem item = new CityListItem(match);
                items.add(item);
            }
        } catch (DataException e) {
            messenger.show(getString(R.string.message_read_failed));
        }

        closeDatabase();

        CityListItem[] array = items.toArray(new CityListItem[] {});

        ArrayAdapter<CityListItem> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1, array);

        listView.setAdapter(adapter);
    }

    /**
     * The row text is the formatted country name, so rows follow the current naming settings.
     */
    private class CityListItem extends ListItem<Country> {

        public CityListItem(Country item) {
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
        // The adapter holds only CityListItem entries, so this cast holds.
        CityListItem item = (CityListItem) parent.getItemAtPosition(position);
        Country city = item.getItem();
        int regionId = city.getKey().getId();
        Navigator.showCountryDetails(getActivity(), regionId);
        ListClickHelper.hideKeyboard(this);
    }

}
