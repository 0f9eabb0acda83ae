/*
 * Sets up the about layout with the up arrow. It puts the manual and feedback fragments into their
 * containers.
 */
package de.evnorel.apps.bms;

import android.os.Bundle;

import app.atlas.FeedbackFragment;
import app.atlas.ManualFragment;
import de.evnorel.apps.bms.atlas.R;
import r2.ToolbarActivity;

/**
 * The about text, the manual and the feedback buttons.
 */
public class AboutActivity extends ToolbarActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// On recreation the fragment manager brings back the fragments it had. Adding them again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.manual, new ManualFragment())
					.replace(R.id.feedback, new FeedbackFragment())
					.commit();
		}
	}

}
