package loading;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.task.BaseSetupFragment;
import de.evnorel.apps.bms.atlas.R;
import r2.ToolbarActivity;

/**
 * Runs the retained setup fragment before the screen is built: the setup dialog shows while it
 * runs, and onSetupFinished follows when it succeeded, also after a recreation. A failed setup
 * is reported in a dialog that closes the screen.
 */
public abstract class LoadingActivity extends ToolbarActivity implements BaseSetupFragment.Callback
{

	/**
	 * The retained fragment is found again under this tag after a recreation.
	 */
	private static final String setupTag = "setup";

	private final int loadingMessage;
	protected boolean resumed;
	/**
	 * A result held back while the state was saved; null when none waits.
	 */
	private Boolean pendingResult;

	public LoadingActivity(int loadingMessage)
	{
		this.loadingMessage = loadingMessage;
	}

	public int getLoadingMessage()
	{
		return loadingMessage;
	}

	public abstract BaseSetupFragment createSetupFragment();

	/**
	 * Shows a dialog under the tag "dialog" while setup runs.
	 */
	public abstract void showSetupDialog();

	public abstract void onSetupFinished();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FragmentManager fm = getSupportFragmentManager();
		BaseSetupFragment setup = (BaseSetupFragment) fm.findFragmentByTag(setupTag);
		if (setup == null) {
			// First start: commitNow adds the fragment at once, before the dialog is shown.
			fm.beginTransaction().add(createSetupFragment(), setupTag).commitNow();
			showSetupDialog();
		} else if (setup.isFinished()) {
			// After a recreation, a setup that already finished reports its result again; one
			// still running is left alone.
			onTaskFinished(setup.getResult());
		}
	}

	@Override
	public void onTaskFinished(boolean result)
	{
		// A result that arrives while the state is saved waits for the next onResume.
		if (getSupportFragmentManager().isStateSaved()) {
			pendingResult = result;
			return;
		}
		// The setup dialog, if still shown, goes before the result is handled.
		DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("dialog");
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result) {
			onSetupFinished();
		} else {
			// Not cancelable, so OK is the only way out, and it closes the screen.
			new AlertDialog.Builder(this)
					.setMessage(R.string.message_setup_failed)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> finish())
					.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Read by subclasses; true only between onResume and onPause.
		resumed = true;
		if (pendingResult != null) {
			// Cleared before the call so that the result is handled only once.
			boolean result = pendingResult;
			pendingResult = null;
			onTaskFinished(result);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		resumed = false;
	}

}
