/*
 * Builds an alert dialog whose title is the hosting LoadingActivity's loading message and whose
 * body is a ProgressBar.
 */
package e2;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import loading.LoadingActivity;

/**
 * Progress dialog with the loading message of its LoadingActivity.
 */
public class LoadingDialog extends DialogFragment
{

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The cast throws ClassCastException when any other activity hosts this dialog.
		LoadingActivity activity = (LoadingActivity) requireActivity();
		return new AlertDialog.Builder(activity)
				.setTitle(activity.getLoadingMessage())
				.setView(new ProgressBar(activity))
				.create();
	}

}
