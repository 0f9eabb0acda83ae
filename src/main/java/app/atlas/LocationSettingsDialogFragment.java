/*
 * Builds an alert dialog from the error and no-location-provider strings. The yes button opens the
 * system location settings screen, and no only closes the dialog.
 */
package app.atlas;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class LocationSettingsDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        var builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(de.evnorel.apps.bms.atlas.R.string.error);
        builder.setMessage(de.evnorel.apps.bms.atlas.R.string.no_location_provider_available);
        builder.setPositiveButton(
                de.evnorel.apps.bms.atlas.R.string.yes,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // ACTION_LOCATION_SOURCE_SETTINGS is the platform action for the system
                        // location settings screen.
                        var intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The settings screen opens in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LocationSettingsDialogFragment.this.startActivity(intent);
                    }
                }
        );
        // With a null listener, pressing no only dismisses the dialog.
        builder.setNegativeButton(de.evnorel.apps.bms.atlas.R.string.no, (DialogInterface.OnClickListener) null);

        return builder.create();
    }
}
