/*
 * Shows all countries, or only those whose name matches a search query, and opens a country's
 * details on tap. loadFilteredList reads the matches through CountryDao using the language and
 * name column chosen by the current settings. It wraps each country in a CountryListItem labelled
 * by the formatted name and sets a fresh adapter on the list. Unlike the child lists, it needs no
 * parent id.
 */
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
 * Lists countries; a click opens the country details.
 */
public class CountryListFragment extends SearchableListFragment {

    @Override
    protected void loadFilteredList(String query) {
        // Stays empty if the DAO throws, so the list is still replaced, with no rows, after the
        // error message.
        List<CountryListItem> items = new ArrayList<>();

        openDatabase();

        DatabaseHelper helper = new DatabaseHelper(db);
        LocalizedDao<Country> countryDao = new CountryDao(helper);

        String column = NameFormatter.getNameColumn(settings);
        String language = NameFormatter.getLanguage(settings);

        try {
            List<Country> matches = null;
            // Only null loads the full list by language; an empty string is passed to the partial
            // match as a query.
            if (query == null) {
                matches = countryDao.findByName(language);
            } else {
                matches = countryDao.findByColumnMatch(language, column, query,
                        MatchMode.PARTIAL);
            }
            for (Country match : matches) {
                CountryListItem item = new CountryListItem(match);
                items.add(item);
            }
        } catch (DataException e) {
            messenger.show(getString(R.string.message_read_failed));
        }

        // Reached after both success and DataException, so the database is closed before the
        // adapter is built.
        closeDatabase();

        CountryListItem[] array = items.toArray(new CountryListItem[] {});

        ArrayAdapter<CountryListItem> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1, array);

        listView.setAdapter(adapter);
    }

    /**
     * Row wrapper whose label is the country name formatted with the current name settings.
     */
    private class CountryListItem extends ListItem<Country> {

        public CountryListItem(Country item) {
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
        // The adapter holds only CountryListItem entries, so this cast holds.
        CountryListItem item = (CountryListItem) parent.getItemAtPosition(position);
        Country country = item.getItem();
        // Only the country's key id is passed on; the details screen does its own loading.
        int countryId = country.getKey().getId();
        Navigator.showCountryDetails(getActivity(), countryId);
        // The keyboard is hidden after navigation starts, so the search field's keyboard does not
        // stay open.
        ListClickHelper.hideKeyboard(this);
    }

}
