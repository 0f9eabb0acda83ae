/*
 * A search screen that hosts the overview fragment and opens country, state or city details named
 * by intent extras. Intents reach it on first creation and through onNewIntent. Up navigation
 * reads the name of the top back stack entry to pick a destination through Navigator, and it opens
 * OverviewActivity when the stack is empty or at home. Menu items either navigate inside the
 * fragments or start other activities.
 */
package de.evnorel.apps.bms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.evnorel.apps.bms.AboutActivity;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.ThanksActivity;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import de.evnorel.apps.bms.preferences.SettingsActivity;

import app.browse.Navigator;
import app.browse.SearchOverviewFragment;

import app.links.MoreAppsIntents;

import r2.ToolbarActivity;

import ui.ToastHelper;

public class SearchActivity extends ToolbarActivity
{

	private ToastHelper toolbarHelper;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbarHelper = new ToastHelper(this);

		// Adds the fragment and opens the intent's detail view only on a fresh start. After a
		// recreate, the restored fragments and back stack are already there.
		if (savedInstanceState == null) {
			// Initialize fragment
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			SearchOverviewFragment fragment = new SearchOverviewFragment();
			ft.replace(R.id.layout, fragment);
			ft.commit();

			// Only fresh starts read the launch intent here; intents that reach an existing
			// instance are handled by onNewIntent.
			handleIntent(getIntent());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_search, menu);
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Intents without a "type" extra, and types other than 1 (country), 2 (state) and 3 (city),
	 * are ignored. Any id that is missing defaults to 0.
	 */
	private void handleIntent(Intent intent)
	{
		if (intent.hasExtra("type")) {
			int type = intent.getIntExtra("type", 0);
			if (type == 1) {
				int countryId = intent.getIntExtra("countryId", 0);
				Navigator.showCountryDetails(this, countryId);
			} else if (type == 2) {
				int countryId = intent.getIntExtra("countryId", 0);
				int stateId = intent.getIntExtra("stateId", 0);
				Navigator.showStateDetails(this, countryId, stateId);
			} else if (type == 3) {
				int countryId = intent.getIntExtra("countryId", 0);
				int cityId = intent.getIntExtra("cityId", 0);
				Navigator.showCityDetails(this, countryId, cityId);
			}
		}
	}

	/**
	 * Navigate back depending on the topmost back stack entry. If the back
	 * stack is empty, open the overview.
	 *
	 * @return false, if the topmost back stack entry has no name
	 */
	private boolean navigateBack()
	{
		FragmentManager fm = getSupportFragmentManager();
		int count = fm.getBackStackEntryCount();
		if (count == 0) {
			// Pass on to Overview
			openOverview();
			return true;
		} else {
			// Otherwise manually perform backward navigation
			String name = fm.getBackStackEntryAt(count - 1).getName();
			if (name == null) {
				return false;
			}
			// Tags for home and for the list screens are compared exactly, while detail tags are
			// matched by prefix, since their names go on past the tag.
			if (name.equals(Navigator.homeTag)) {
				openOverview();
			} else if (name.equals(Navigator.countriesTag)
					|| name.equals(Navigator.citiesTag)
					|| name.equals(Navigator.statesTag)) {
				Navigator.showHome(this, true);
			} else if (name.startsWith(Navigator.countryTag)
					|| name.startsWith(Navigator.cityTag)
					|| name.startsWith(Navigator.stateTag)) {
				Navigator.showHome(this, false);
			} else if (name.startsWith(Navigator.cStatesTag)
					|| name.startsWith(Navigator.cCitiesTag)) {
				Navigator.goBack(this);
			}
			// A named entry that matches none of the tags still returns true, even though no
			// navigation happens.
			return true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent = null;
		switch (item.getItemId()) {
		case android.R.id.home:
			return navigateBack();
		case R.id.menu_home:
			// Home is opened only when the back stack has at least one entry and its top entry is
			// not already home; with an empty stack the item is consumed and nothing happens.
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0) {
				String name = getSupportFragmentManager()
						.getBackStackEntryAt(count - 1).getName();
				if (name == null || !name.equals(Navigator.homeTag)) {
					Navigator.showHome(this, false);
				}
			}
			return true;
		case R.id.menu_map:
			openMap();
			return true;
		case R.id.menu_preferences:
			intent = new Intent(this, SettingsActivity.class);
			break;
		case R.id.menu_info_about:
			intent = new Intent(this, AboutActivity.class);
			break;
		case R.id.menu_more_maps:
			intent = MoreAppsIntents.createIntent(this);
			break;
		case R.id.menu_thank_you:
			intent = new Intent(this, ThanksActivity.class);
			break;
		default:
			return false;
		}
		// This point is reached only by the cases that break out of the switch, and each of them
		// has set intent.
		startActivity(intent);
		return true;
	}

	private void openMap()
	{
		Intent intent = new Intent(this, MapActivity.class);
		startActivity(intent);
	}

	private void openOverview()
	{
		Intent intent = new Intent(this, OverviewActivity.class);
		startActivity(intent);
	}

}
