package billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which cannot be had here. It makes no purchase
 * and answers every request as unpaid.
 */
public class BillingService
{

	public enum PurchaseState
	{
		PURCHASED, UNPAID
	}

	public PurchaseState purchase(Activity activity, String productId)
	{
		return PurchaseState.UNPAID;
	}

}
