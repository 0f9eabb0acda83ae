package r2;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an activity with the action bar of the app's AppCompat theme. Its
 * up button closes the screen unless a subclass handles it first.
 */
public abstract class ToolbarActivity extends AppCompatActivity
{

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// android.R.id.home is the action bar's up button.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Other items go to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
