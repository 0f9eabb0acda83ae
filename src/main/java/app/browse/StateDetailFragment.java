/*
 * Shows one state record and a menu of actions for it. onCreateView opens the inherited database,
 * loads the state by stateId and then its parent country, closes the database, and builds a menu.
 * onItemClick dispatches on the menu item ids 1 to 4: a map intent by name, the app's own map with
 * a stored marker, an external geo intent, and the parent country's details. A read error or a
 * missing state finishes the host activity instead. stateId comes from newInstance or, after
 * re-creation, from the saved bundle.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.db.DataException;
import app.geo.db.BaseDao;
import app.geo.db.CountryDao;
import app.geo.db.StateDao;
import app.intent.IntentFactory;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.atlas.R;
import geo.tile.TileProjection;
import adapter.MenuAdapter;
import adapter.MenuAdapter.MenuItem;
import model.Country;
import model.LocalizedName;
import model.State;
import names.NameFormatter;
import preferences.LocationStore;
import database.DatabaseHelper;
import ui.ToastHelper;

/**
 * Detail screen for one State: shows its formatted name plus a menu of actions, and loads the
 * parent through CountryDao.
 */
public class StateDetailFragment extends SettingsAwareFragment implements
		OnItemClickListener
{

	/**
	 * Kept so reloadData can find the label view after onCreateView has inflated it.
	 */
	private View rootView = null;

	/**
	 * Set only by a successful lookup in onCreateView; reloadData and onItemClick dereference it
	 * without a null check.
	 */
	private State state = null;

	/**
	 * Null when the country lookup finds nothing, in which case menu item 4 is not added.
	 */
	private Country parentCountry = null;

	public static StateDetailFragment newInstance(int id)
	{
		StateDetailFragment fragment = new StateDetailFragment();
		// The id is set on the instance rather than in arguments, so after re-creation it comes
		// back only through the bundle written in onSaveInstanceState.
		fragment.stateId = id;
		return fragment;
	}

	private int stateId;

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The key "id" must match the read in onCreate.
		outState.putInt("id", stateId);
	}

	/**
	 * Needs rootView and state, so it can only run after onCreateView has loaded the state; the
	 * label follows the name format chosen in the inherited settings.
	 */
	@Override
	protected void reloadData()
	{
		LocalizedName name = state.getName();
		String label = NameFormatter.format(settings, name);

		TextView textView = (TextView) rootView.findViewById(R.id.textView1);
		textView.setText(label);
	}

	private ToastHelper toaster;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The switch uses the item's own id, not its position, so the cases match the ids given
		// when the menu was built.
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		int action = item.getId();
		Intent intent = null;
		switch (action) {
		case 1:
			LocalizedName name = state.getName();
			intent = IntentFactory.createMapIntent(getActivity(), name);
			startActivity(intent);
			return;
		case 2:
			FragmentActivity activity = getActivity();

			// The state's stored x and y go through TileProjection to get the longitude and
			// latitude used by both map actions.
			double lon = TileProjection.pixelXToLon(state.getX());
			double lat = TileProjection.pixelYToLat(state.getY());

			// The marker is written to "CommonPreferences" before the map opens, and the same
			// position also travels in the extras with a minimum zoom of 8.
			SharedPreferences preferences = getActivity().getSharedPreferences(
					"CommonPreferences", Context.MODE_PRIVATE);
			LocationStore store = new LocationStore(preferences);
			store.setMarker(lon, lat);

			intent = new Intent(activity, MapActivity.class);
			intent.putExtra("lon", lon).putExtra("lat", lat);
			intent.putExtra("min-zoom", 8);
			startActivity(intent);
			return;
		case 3:
			// lon and lat are declared in case 2 but share the switch scope, so they are assigned
			// again here rather than declared.
			lon = TileProjection.pixelXToLon(state.getX());
			lat = TileProjection.pixelYToLat(state.getY());
			intent = IntentFactory.createGeoIntent(lat, lon, 8);
			// MATCH_DEFAULT_ONLY lists the activities that can take the implicit geo intent;
			// starting it with none installed would throw ActivityNotFoundException, so the empty
			// case shows a toast instead.
			PackageManager pm = getActivity().getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(
					intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {
				startActivity(intent);
			} else {
				toaster.show("You don't have an appropriate app installed");
			}
			return;
		case 4:
			// Item 4 is added only when parentCountry is non-null, which this dereference relies on.
			int countryId = parentCountry.getKey().getId();
			Navigator.showCountryDetails(getActivity(), countryId);
			return;
		}
		// Reached only for an item id outside 1 to 4.
		toaster.show("click: " + item.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On first creation the bundle is null and the id set by newInstance stays.
		if (savedInstanceState != null) {
			stateId = savedInstanceState.getInt("id");
		}

		// Created here so it exists before onCreateView or any click needs it.
		toaster = new ToastHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(
				R.layout.fragment_state_details,
				container,
				false);

		ListView listView = (ListView) rootView.findViewById(R.id.list);

		// The database stays open across both lookups, and every return path below closes it.
		openDatabase();

		DatabaseHelper helper = new DatabaseHelper(db);

		BaseDao<State> stateDao = new StateDao(helper);
		try {
			state = stateDao.findById(stateId);
		} catch (DataException e) {
			closeDatabase();
			getActivity().finish();
			return rootView;
		}
		// A missing state is handled like a read error, because everything after this needs a
		// loaded state.
		if (state == null) {
			getActivity().finish();
			closeDatabase();
			return rootView;
		}

		// The parent key comes from the state; a null country result is not an error and only
		// hides menu item 4.
		int parentId = state.getParentKey().getId();

		BaseDao<Country> countryDao = new CountryDao(helper);
		try {
			parentCountry = countryDao.findById(parentId);
		} catch (DataException e) {
			closeDatabase();
			getActivity().finish();
			return rootView;
		}

		closeDatabase();

		// The ids 1 to 4 given here must match the cases in onItemClick.
		MenuAdapter adapter = new MenuAdapter(getActivity(), this);
		adapter.addResourceItem(
				R.string.show_wikipedia,
				R.drawable.wikipedia,
				1);
		adapter.addVectorItem(
				R.string.show_on_map_internal,
				"icons/item_marker.bvg",
				2);
		adapter.addVectorItem(
				R.string.show_on_map_other,
				"icons/item_marker.bvg",
				3);

		if (parentCountry != null) {
			LocalizedName name = parentCountry.getName();
			adapter.addTextItem(
					NameFormatter.format(settings, name),
					"icons/item_hierarchy_higher.bvg",
					4);
		}

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		// Runs last, once state has been loaded and the list is wired.
		reloadData();

		return rootView;
	}

}
