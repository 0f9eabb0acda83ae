/*
 * Builds the feedback screen: onCreateView inflates the layout, finds nine buttons, gives each a
 * click handler and then styles eight of them through one ButtonLayouter. Rate and other-apps
 * start an activity from an intent built by the links helpers. Message, bug and share hand the
 * current activity to FeedbackIntents. The four donate buttons each open a donate dialog for a
 * fixed amount. No state is kept in fields; each handler reads the activity or fragment manager
 * when it is clicked.
 */
package app.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.feedback.FeedbackIntents;
import app.links.DonateAmount;
import app.links.MoreAppsIntents;
import app.links.RateAppIntents;
import app.ui.ButtonLayouter;
import app.ui.DonateDialogs;

public class FeedbackFragment extends Fragment
{

    /**
     * The amount is captured in the listener, so one helper serves all four donate buttons and
     * each opens the dialog for its own amount.
     */
    private void setupDonateButton(Button button, DonateAmount amount)
    {
        button.setOnClickListener((View view) -> onDonateClicked(amount, view));
    }

    private void onDonateClicked(DonateAmount amount, View view)
    {
        // The dialog is added through the parent fragment manager, the one holding this fragment,
        // with a null tag.
        DonateDialogs.newInstance(amount).show(this.getParentFragmentManager(), null);
    }

    private void onRateClicked(View view)
    {
        // Fragment.startActivity needs the fragment to be attached; the intent is built from the
        // activity current at click time.
        this.startActivity(RateAppIntents.createIntent(this.getActivity()));
    }

    private void onMessageWhateverClicked(View view)
    {
        FeedbackIntents.sendMessage(this.getActivity());
    }

    private void onMessageBugClicked(View view)
    {
        FeedbackIntents.reportBug(this.getActivity());
    }

    private void onShareClicked(View view)
    {
        FeedbackIntents.share(this.getActivity());
    }

    private void onOtherAppsClicked(View view)
    {
        this.startActivity(MoreAppsIntents.createIntent(this.getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        var root = inflater.inflate(de.evnorel.apps.bms.atlas.R.layout.feedback, container, false);
        var rateButton = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonRate);
        var messageWhateverButton = ((Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonMessageWhatever));
        var messageBugButton = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonMessageBug);
        var shareButton = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonShare);
        var donateButton1 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate1);
        var donateButton2 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate2);
        var donateButton5 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate5);
        var donateButton10 = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonDonate10);
        var otherApps = (Button) root.findViewById(de.evnorel.apps.bms.atlas.R.id.buttonOtherApps);


        rateButton.setOnClickListener((View view) -> this.onRateClicked(view));
        messageWhateverButton.setOnClickListener((View view) -> this.onMessageWhateverClicked(view));
        messageBugButton.setOnClickListener((View view) -> this.onMessageBugClicked(view));
        shareButton.setOnClickListener((View view) -> this.onShareClicked(view));
        setupDonateButton(donateButton1, DonateAmount.THANK_1);
        setupDonateButton(donateButton2, DonateAmount.THANK_2);
        setupDonateButton(donateButton5, DonateAmount.THANK_5);
        setupDonateButton(donateButton10, DonateAmount.THANK_10);
        otherApps.setOnClickListener((View view) -> this.onOtherAppsClicked(view));
        // One layouter styles eight buttons; the other-apps button is not passed to it and keeps
        // the look given by the layout.
        var layouter = new ButtonLayouter(this.getContext(), 48);
        layouter.styleRateButton(rateButton);
        layouter.styleMessageButton(messageWhateverButton);
        layouter.styleBugButton(messageBugButton);
        layouter.styleShareButton(shareButton);
        layouter.styleDonate1Button(donateButton1);
        layouter.styleDonate2Button(donateButton2);
        layouter.styleDonate5Button(donateButton5);
        layouter.styleDonate10Button(donateButton10);

        return root;
    }
}
