/*
 * Fills the list of a country's states, either the whole set or the rows matching a typed query.
 * The rows come from StateDao, named in the language taken from the display settings. Each load
 * opens the database, reads at most 200 states from offset 0, closes the database and replaces the
 * list adapter. A tap opens the detail screen of the chosen state.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import adapter.ListItem;
import app.db.DataException;
import app.geo.db.MatchMode;
import app.geo.db.StateDao;
import app.intent.ListClickHelper;
import database.DatabaseHelper;
import de.evnorel.apps.bms.atlas.R;
import model.State;
import names.NameFormatter;

/**
 * Lists the states of the country given by itemId, capped at 200 rows.
 */
public class ChildStateListFragment extends ChildListFragment {

    /**
     * The country id goes into itemId, which loadFilteredList uses as the country whose states are
     * listed.
     */
    public static ChildStateListFragment newInstance(int itemId) {
        ChildStateListFragment fragment = new ChildStateListFragment();
        fragment.itemId = itemId;
        return fragment;
    }

    @Override
    protected void loadFilteredList(String query) {
        List<StateListItem> items = new ArrayList<>();
        openDatabase();
        StateDao dao = new StateDao(new DatabaseHelper(db));
        String column = NameFormatter.getNameColumn(settings);
        try {
            // A null query lists all the country's states in name-column order. Any other query,
            // an empty string included, runs a partial-match search in the settings language.
            List<State> matches = query == null
                    ? dao.findByCountryOrdered(column, itemId, 200, 0)
                    : dao.searchByCountry(NameFormatter.getLanguage(settings), column, itemId, query, MatchMode.PARTIAL, 200, 0);
            for (State match : matches) {
                items.add(new StateListItem(match));
            }
        } catch (DataException e) {
            // On a read failure the message is shown, and the list is still replaced with whatever
            // rows were collected. That is none when the query itself fails.
            messenger.show(getString(R.string.message_read_failed));
        }
        // Closed after the try, so the database is closed on success and on a caught DataException
        // alike.
        closeDatabase();
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                android.R.id.text1, items.toArray(new StateListItem[] {})));
    }

    /**
     * Row type whose text is the state's name formatted for the current settings.
     */
    private class StateListItem extends ListItem<State> {

        public StateListItem(State item) {
            super(item);
        }

        @Override
        public String getText() {
            return NameFormatter.format(settings, item.getName());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because every row this fragment sets is a StateListItem.
        State state = ((StateListItem) parent.getItemAtPosition(position)).getItem();
        // Passes the parent country's id and the state's own id to the navigator.
        Navigator.showStateDetails(getActivity(), state.getParentKey().getId(), state.getKey().getId());
        ListClickHelper.hideKeyboard(this);
    }

}
