/*
 * A loading screen that runs a setup step first and only then shows the overview. The base class
 * uses the loading message, creates the setup fragment through createSetupFragment and shows a
 * blocking dialog through showSetupDialog. When setup completes, onSetupFinished sets the layout
 * and puts the overview fragment into it.
 */
package de.evnorel.apps.bms.overview;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.evnorel.apps.bms.atlas.R;

import e2.LoadingDialog;
import e2.OverviewFragment;

import app.task.BaseSetupFragment;

import loading.LoadingActivity;

import ui.ToastHelper;

import app.atlas.SetupFragment;

public class OverviewActivity extends LoadingActivity
{

	private ToastHelper toolbarHelper;

	public OverviewActivity()
	{
		super(R.string.message_loading);
	}

	@Override
	public BaseSetupFragment createSetupFragment()
	{
		return new SetupFragment();
	}

	@Override
	public void showSetupDialog()
	{
		DialogFragment newFragment = new LoadingDialog();
		// The dialog cannot be dismissed, so the user has to wait until setup finishes.
		newFragment.setCancelable(false);
		newFragment.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onSetupFinished()
	{
		// Hook up layout
		setContentView(R.layout.activity_blank);

		toolbarHelper = new ToastHelper(this);

		// Initialize fragment
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		OverviewFragment of = new OverviewFragment();
		ft.replace(R.id.layout, of, "overview");
		ft.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		int id = item.getItemId();
		// The item is always reported as not handled, whatever its id.
		return false;
	}

}
