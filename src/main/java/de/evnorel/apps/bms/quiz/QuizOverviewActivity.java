/*
 * A toolbar screen that hosts the quiz overview fragment, tagged "overview", inside R.id.layout.
 * The up button in the action bar closes the activity, and every other menu item is left
 * unhandled.
 */
package de.evnorel.apps.bms.quiz;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.evnorel.apps.bms.atlas.R;

import g2.QuizOverviewFragment;

import r2.ToolbarActivity;

import ui.ToastHelper;

public class QuizOverviewActivity extends ToolbarActivity
{

	private ToastHelper toolbarHelper;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The helper is stored in a field but not read again in this class.
		toolbarHelper = new ToastHelper(this);

		// Initialize fragment
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		QuizOverviewFragment of = new QuizOverviewFragment();
		ft.replace(R.id.layout, of, "overview");
		ft.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		int id = item.getItemId();
		// The up arrow closes this screen instead of moving to a parent activity.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

}
