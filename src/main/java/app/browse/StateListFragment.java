/*
 * Lists states, at most 100 rows from offset 0: all of them ordered by the localized name column,
 * or those whose name partially matches a search query. Each row shows the state's name and, on a
 * second line, its parent country's name from CountryCache. Tapping a row opens that state's
 * details with both the country id and the state id, then hides the keyboard. Database access,
 * settings and the messenger come from the superclass.
 */
package app.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.db.DataException;
import app.geo.db.MatchMode;
import app.geo.db.StateDao;
import app.intent.ListClickHelper;
import app.util.UncheckedCast;
import cache.CountryCache;
import de.evnorel.apps.bms.atlas.R;
import java.util.ArrayList;
import java.util.List;
import model.Country;
import model.State;
import names.NameFormatter;
import database.DatabaseHelper;

public class StateListFragment extends SearchableListFragment
{

	/**
	 * Final and null, so reloadData always loads the unfiltered list.
	 */
	private final String query = null;

	@Override
	protected void reloadData()
	{
		loadFilteredList(query);
	}

	@Override
	protected void loadFilteredList(String query)
	{
		List<State> states = new ArrayList<State>();

		openDatabase();

		DatabaseHelper helper = new DatabaseHelper(db);
		StateDao dao = new StateDao(helper);

		// The ordering column and the column matched against the query both depend on the language
		// chosen in settings.
		String order = NameFormatter.getNameColumn(settings);
		String filter = NameFormatter.getLanguage(settings);

		List<State> result = null;
		try {
			// A null or empty query gives the first 100 rows sorted by the name column; anything
			// else gives the first 100 partial matches.
			if (query == null || query.length() == 0) {
				result = dao.findByColumnRange(order, 100, 0);
			} else {
				result = dao.findByColumnPaged(filter, query, MatchMode.PARTIAL, 100, 0);
			}
			for (State state : result) {
				states.add(state);
			}
		} catch (DataException e) {
			messenger.show(getString(R.string.message_read_failed));
		}

		// The catch does not rethrow, so the database is closed on both paths and the adapter is
		// always replaced.
		closeDatabase();

		StateAdapter adapter = new StateAdapter(
				getActivity(),
				states);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The adapter holds State objects, so the item at a position is a State.
		State state = UncheckedCast.cast(parent.getItemAtPosition(position));
		int countryId = state.getParentKey().getId();
		int stateId = state.getKey().getId();
		Navigator.showStateDetails(getActivity(), countryId, stateId);
		ListClickHelper.hideKeyboard(this);
	}

	/**
	 * Inner class so getView can use the outer fragment's settings when formatting names.
	 */
	private class StateAdapter extends BaseAdapter
	{

		private final List<State> states;
		private final Context context;
		private final LayoutInflater inflater;

		public StateAdapter(Context context, List<State> states)
		{
			this.context = context;
			this.states = states;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return states.size();
		}

		@Override
		public Object getItem(int position)
		{
			return states.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position serves as the id, which holds only while the list is not changed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when the ListView offers one and inflates a new one only when
			// it does not.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.two_line_list_item,
						parent,
						false);
			}

			TextView text1 = (TextView) convertView
					.findViewById(R.id.text1);
			TextView text2 = (TextView) convertView
					.findViewById(R.id.text2);

			State state = states.get(position);
			text1.setText(NameFormatter.format(settings, state.getName()));

			try {
				// One cache lookup per row drawn; the country id comes from the state's parent
				// key.
				Country country = CountryCache.getInstance(context)
						.get(state.getParentKey().getId());
				text2.setText(NameFormatter.format(settings, country.getName()));
			} catch (DataException e) {
				// the second line is left empty if the lookup fails
				text2.setText("");
			}

			return convertView;
		}

	}

}
