/*
 * Base for lists that belong to one country. It keeps itemId across recreation under the "id" key.
 * Before any list view is built, onCreateView loads that Country into item. If the lookup throws
 * or finds nothing, the hosting activity is finished and no view is returned. Otherwise view
 * creation goes on in SearchableListFragment.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.geo.db.BaseDao;
import app.geo.db.CountryDao;
import app.db.DataException;
import database.DatabaseHelper;
import model.Country;

public abstract class ChildListFragment extends SearchableListFragment {

    /**
     * Reset on each onCreateView and non-null only after the country lookup succeeded.
     */
    protected Country item = null;

    /**
     * Set by a subclass factory such as ChildCityListFragment.newInstance, or restored in
     * onCreate.
     */
    protected int itemId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "id" key that onCreate reads back after recreation.
        outState.putInt("id", itemId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Cleared first so that a Country from an earlier view creation is not kept if this lookup
        // fails.
        item = null;

        openDatabase();

        DatabaseHelper helper = new DatabaseHelper(db);
        BaseDao<Country> itemDao = new CountryDao(helper);
        try {
            item = itemDao.findById(itemId);
        } catch (DataException e) {
            // Returning null means the fragment shows no view while its activity finishes.
            closeDatabase();
            getActivity().finish();
            return null;
        }

        // A null result means no country has this id; this is handled like a read failure.
        if (item == null) {
            getActivity().finish();
            closeDatabase();
            return null;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
