/*
 * Shows a confirm dialog with the amount in euros. On confirm it runs a purchase of the amount's
 * product id through BillingService. It then shows a second dialog that thanks the user only when
 * the result is PURCHASED.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.links.DonateAmount;
import billing.BillingService;
import de.evnorel.apps.bms.atlas.R;

/**
 * Offers a donation of one amount and, once the user confirms, asks the billing service for it
 * and tells the user its answer.
 */
public class DonateDialogs extends DialogFragment
{

	public static DonateDialogs newInstance(DonateAmount amount)
	{
		DonateDialogs dialog = new DonateDialogs();
		Bundle args = new Bundle();
		// The enum is stored by its name in the arguments. This lets the fragment be rebuilt by
		// the system and read it back with valueOf in onCreateDialog.
		args.putString("amount", amount.name());
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		DonateAmount amount = DonateAmount.valueOf(requireArguments().getString("amount"));
		return new AlertDialog.Builder(requireActivity())
				.setTitle(R.string.donate_title)
				.setMessage(getString(R.string.donate_message, amount.getEuros()))
				.setPositiveButton(R.string.donate_confirm, (DialogInterface d, int which) -> purchase(amount))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	private void purchase(DonateAmount amount)
	{
		// A new BillingService is made for each purchase. Any state other than PURCHASED, failures
		// included, gets the unpaid message.
		BillingService.PurchaseState state = new BillingService().purchase(requireActivity(), amount.getProductId());
		new AlertDialog.Builder(requireActivity())
				.setMessage(state == BillingService.PurchaseState.PURCHASED ? R.string.donate_thanks : R.string.donate_unpaid)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

}
