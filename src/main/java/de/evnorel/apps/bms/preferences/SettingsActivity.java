/*
 * Shows the settings fragment over the whole content area with the up arrow enabled.
 */
package de.evnorel.apps.bms.preferences;

import android.os.Bundle;

import preferences.SettingsFragment;
import r2.ToolbarActivity;

/**
 * Hosts the settings, a framework PreferenceFragment.
 */
public class SettingsActivity extends ToolbarActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			// The framework fragment manager is used because SettingsFragment is a framework
			// fragment. It fills android.R.id.content, since no layout is set.
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new SettingsFragment())
					.commit();
		}
	}

}
