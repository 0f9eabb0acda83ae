package de.evnorel.apps.bms;

import android.os.Bundle;

import app.atlas.ThanksFragment;
import de.evnorel.apps.bms.atlas.R;
import r2.ToolbarActivity;

/**
 * Ways to thank the maker: rating, donations and the maker's other apps.
 */
public class ThanksActivity extends ToolbarActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Only on a first start. A restored ThanksFragment is already in R.id.layout.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout, new ThanksFragment())
					.commit();
		}
	}

}
