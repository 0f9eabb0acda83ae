/*
 * Builds the thanks screen. onCreateView inflates the layout and wires six buttons. Rate and
 * other-apps start activities from intents built by the links helpers, and the four donate buttons
 * each open a donate dialog for a fixed amount. The rate button gets the icon asset
 * icons/item_stars.bvg through a ButtonIconizer, and the donate buttons are styled by a
 * ButtonLayouter. The other-apps button keeps the look given by the layout.
 */
package app.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.links.DonateAmount;
import app.links.MoreAppsIntents;
import app.links.RateAppIntents;
import app.ui.ButtonIconizer;
import app.ui.ButtonLayouter;
import app.ui.DonateDialogs;

public class ThanksFragment extends Fragment
{

	/**
	 * The amount is captured in the listener, so one helper serves all four donate buttons.
	 */
	private void setupDonateButton(Button button, DonateAmount amount)
	{
		button.setOnClickListener((View view) -> onDonateClicked(amount, view));
	}

	private void onDonateClicked(DonateAmount amount, View view)
	{
		DonateDialogs.newInstance(amount).show(this.getParentFragmentManager(), null);
	}

	private void onRateClicked(View view)
	{
		this.startActivity(RateAppIntents.createIntent(this.getActivity()));
	}

	private void onOtherAppsClicked(View view)
	{
		this.startActivity(MoreAppsIntents.createIntent(this.getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// attachToRoot is false because the fragment manager adds the view to the container.
		var root = inflater.inflate(de.evnorel.apps.bms.atlas.R.layout.thanks, container, false);
		var rateButton = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonRate);
		var donateButton1 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate1);
		var donateButton2 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate2);
		var donateButton5 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate5);
		var donateButton10 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate10);
		var otherApps = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonOtherApps);
		rateButton.setOnClickListener((View view) -> this.onRateClicked(view));
		setupDonateButton(donateButton1, DonateAmount.THANK_1);
		setupDonateButton(donateButton2, DonateAmount.THANK_2);
		setupDonateButton(donateButton5, DonateAmount.THANK_5);
		setupDonateButton(donateButton10, DonateAmount.THANK_10);
		otherApps.setOnClickListener((View view) -> this.onOtherAppsClicked(view));
		var iconizer = new ButtonIconizer(this.getContext(), 48);
		var layouter = new ButtonLayouter(this.getContext(), 48);
		// The icon is given by its asset path, in the same bvg format used for flag assets.
		iconizer.setIcon(rateButton, "icons/item_stars.bvg");
		layouter.styleDonate1Button(donateButton1);
		layouter.styleDonate2Button(donateButton2);
		layouter.styleDonate5Button(donateButton5);
		layouter.styleDonate10Button(donateButton10);
		return root;
	}
}
