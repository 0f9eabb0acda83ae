/*
 * Builds a country's detail screen. It shows the formatted name, a block of facts and a menu of
 * actions whose ids drive onItemClick. onCreateView opens the database, loads the country, fills
 * the facts and the menu, then closes the database on every exit path. It finishes the activity
 * when the country is missing or a read fails. reloadData only rewrites the title, so it depends
 * on rootView and country that onCreateView has set. The country id lives in countryId:
 * newInstance sets it, and it is saved under "id" and restored in onCreate.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import adapter.MenuAdapter;
import app.atlas.CapitalFormatter;
import app.db.DataException;
import app.geo.db.CityDao;
import app.geo.db.CountryDao;
import app.geo.db.CountryMetaDao;
import app.geo.db.CurrencyDao;
import app.geo.db.StateDao;
import app.intent.IntentFactory;
import database.DatabaseHelper;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.atlas.R;
import geo.tile.TileProjection;
import model.Country;
import model.CountryMeta;
import model.Currency;
import model.DriveSide;
import names.NameFormatter;
import preferences.LocationStore;
import ui.ToastHelper;

/**
 * Detail screen of a country: its name and facts (capital, area, population, calling code,
 * currency, driving side, time zone) and a menu: Wikipedia, the map, another map app, its states,
 * its cities and its neighbours.
 */
public class CountryDetailsFragment extends SettingsAwareFragment implements AdapterView.OnItemClickListener
{

	/** Menu ids of the neighbours are this plus the neighbour's id. */
	private static final int neighborIds = 1000;

	/**
	 * Set in onCreateView and read by reloadData to find the title view.
	 */
	private View rootView = null;
	private Country country = null;
	/**
	 * Set by newInstance and otherwise only restored from the saved state. It keeps the country
	 * across a recreation that does not go through newInstance.
	 */
	private int countryId;
	private ToastHelper toaster;

	public static CountryDetailsFragment newInstance(int countryId)
	{
		CountryDetailsFragment fragment = new CountryDetailsFragment();
		fragment.countryId = countryId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A recreated fragment gets its id back from the bundle written in onSaveInstanceState.
		if (savedInstanceState != null) {
			countryId = savedInstanceState.getInt("id");
		}
		toaster = new ToastHelper(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("id", countryId);
	}

	@Override
	protected void reloadData()
	{
		TextView textView = (TextView) rootView.findViewById(R.id.textView1);
		textView.setText(NameFormatter.format(settings, country.getName()));
	}

	/**
	 * Builds the sign explicitly and formats the absolute value with the locale's number format.
	 * For example, -3.5 gives "−3.5" and 5.75 gives "+5.75", while 0 gives "+0".
	 */
	private static String offset(double hours)
	{
		return (hours < 0 ? "−" : "+") + NumberFormat.getInstance().format(Math.abs(hours));
	}

	/**
	 * The capital line is always added, and it is empty text when there are no capitals. Area,
	 * population, calling code, driving side and time zone only appear when meta data exists. The
	 * currency line also needs the currency row to be found. All lines are joined with newlines.
	 */
	private String facts(DatabaseHelper helper) throws DataException
	{
		NumberFormat numbers = NumberFormat.getInstance();
		List<String> lines = new ArrayList<>();
		String capitals = CapitalFormatter.format(
				new CountryDao(helper).findCapitalsByCountry(countryId, NameFormatter.getLanguage(settings)), settings);
		lines.add(getString(R.string.fact_capital, capitals));
		CountryMeta meta = new CountryMetaDao(helper).findById(countryId);
		if (meta != null) {
			lines.add(getString(R.string.fact_area, numbers.format(meta.getArea())));
			lines.add(getString(R.string.fact_population, numbers.format(meta.getPopulation())));
			lines.add(getString(R.string.fact_calling_code, meta.getCallingCode()));
			Currency currency = new CurrencyDao(helper).findById(meta.getCurrency().getId());
			if (currency != null) {
				lines.add(getString(R.string.fact_currency, currency.getName(), currency.getCode()));
			}
			// Any side other than LEFT is shown as right-hand traffic.
			lines.add(getString(meta.getDriveSide() == DriveSide.LEFT ? R.string.fact_drive_left : R.string.fact_drive_right));
			// Equal bounds give one offset. Otherwise a range appears, for example tzMin -5 and
			// tzMax -3 give "−5 … −3".
			String zone = meta.getTzMin() == meta.getTzMax() ? offset(meta.getTzMin())
					: offset(meta.getTzMin()) + " … " + offset(meta.getTzMax());
			lines.add(getString(meta.isTzDst() ? R.string.fact_time_zone_dst : R.string.fact_time_zone, zone));
		}
		return String.join("\n", lines);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuAdapter.MenuItem item = (MenuAdapter.MenuItem) parent.getItemAtPosition(position);
		// The country's stored x and y are converted through TileProjection into longitude and
		// latitude for the two map actions.
		double lon = TileProjection.pixelXToLon(country.getX());
		double lat = TileProjection.pixelYToLat(country.getY());
		Intent intent;
		// Ids 1 to 5 are the fixed rows added in onCreateView. Any other id is a neighbour row.
		switch (item.getId()) {
		case 1:
			startActivity(IntentFactory.createMapIntent(getActivity(), country.getName()));
			return;
		case 2:
			// The marker goes into the "CommonPreferences" store before the map starts. The map
			// also gets the position and a zoom range of 4 to 6 as extras.
			SharedPreferences preferences = getActivity().getSharedPreferences("CommonPreferences",
					Context.MODE_PRIVATE);
			new LocationStore(preferences).setMarker(lon, lat);
			intent = new Intent(getActivity(), MapActivity.class);
			intent.putExtra("lon", lon).putExtra("lat", lat);
			intent.putExtra("min-zoom", 4).putExtra("max-zoom", 6);
			startActivity(intent);
			return;
		case 3:
			intent = IntentFactory.createGeoIntent(lat, lon, 5);
			// Only starts the geo intent when some activity can handle it. startActivity would
			// throw ActivityNotFoundException otherwise, so the user gets a toast instead.
			if (getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				startActivity(intent);
			} else {
				toaster.show(getString(R.string.no_app_for_map));
			}
			return;
		case 4:
			Navigator.showCountryStates(getActivity(), countryId);
			return;
		case 5:
			Navigator.showCountryCities(getActivity(), countryId);
			return;
		default:
			// Neighbour rows carry neighborIds plus the neighbour's id, so subtracting recovers
			// it: 1276 opens country 276.
			Navigator.showCountryDetails(getActivity(), item.getId() - neighborIds);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_country_details, container, false);
		ListView listView = (ListView) rootView.findViewById(R.id.list);
		MenuAdapter adapter = new MenuAdapter(getActivity(), this);

		openDatabase();
		DatabaseHelper helper = new DatabaseHelper(db);
		CountryDao countryDao = new CountryDao(helper);
		try {
			country = countryDao.findById(countryId);
			// An unknown id closes the database and ends the activity, returning the still-empty
			// layout.
			if (country == null) {
				closeDatabase();
				getActivity().finish();
				return rootView;
			}
			((TextView) rootView.findViewById(R.id.facts)).setText(facts(helper));
			adapter.addResourceItem(R.string.show_wikipedia, R.drawable.wikipedia, 1);
			adapter.addVectorItem(R.string.show_on_map_internal, "icons/item_marker.bvg", 2);
			adapter.addVectorItem(R.string.show_on_map_other, "icons/item_marker.bvg", 3);
			// The state and city counts are read now and baked into the labels.
			adapter.addTextItem(getString(R.string.country_states, new StateDao(helper).countByCountry(countryId)),
					"icons/item_hierarchy_lower.bvg", 4);
			adapter.addTextItem(getString(R.string.country_cities, new CityDao(helper).countByCountry(countryId)),
					"icons/item_hierarchy_lower.bvg", 5);
			// Each neighbour becomes a row labelled with its formatted name, under an id offset by
			// neighborIds.
			for (Country neighbor : countryDao.findNeighbors(NameFormatter.getNameColumn(settings), countryId)) {
				adapter.addTextItem(getString(R.string.country_neighbor, NameFormatter.format(settings, neighbor.getName())),
						"icons/item_neighbor.bvg", neighborIds + neighbor.getKey().getId());
			}
		} catch (DataException e) {
			closeDatabase();
			getActivity().finish();
			return rootView;
		}
		closeDatabase();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Sets the title only after country is loaded; reloadData reads it.
		reloadData();
		return rootView;
	}

}
