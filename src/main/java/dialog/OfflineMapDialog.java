/*
 * Builds an alert dialog offering a city's offline map from the OfflineMapInfo in the fragment
 * arguments; the positive button opens the store details page for the info's app id, and the
 * negative button just closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.links.RateAppIntents;
import de.evnorel.apps.bms.atlas.R;

/**
 * Offers a city's offline map; accepting opens the map app's store page.
 */
public class OfflineMapDialog extends DialogFragment
{

	public static OfflineMapDialog newInstance(OfflineMapInfo info)
	{
		OfflineMapDialog dialog = new OfflineMapDialog();
		Bundle args = new Bundle();
		// The info goes into the arguments so that it survives recreation of the fragment, when
		// onCreateDialog reads it back under the same key.
		args.putSerializable("info", info);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		OfflineMapInfo info = (OfflineMapInfo) requireArguments().getSerializable("info");
		return new AlertDialog.Builder(requireActivity())
				.setTitle(String.format(info.titleTemplate, info.cityName))
				.setMessage(R.string.offline_map_message)
				.setPositiveButton(R.string.offline_map_open,
						(DialogInterface d, int which) -> startActivity(RateAppIntents.createViewIntent("market://details?id=" + info.appId)))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

}
