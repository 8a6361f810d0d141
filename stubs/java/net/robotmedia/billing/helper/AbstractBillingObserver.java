// Stand-in for AndroidBillingLibrary's AbstractBillingObserver (net.robotmedia.billing.helper):
// what BillingController tells a registered observer.
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.request.ResponseCode;

public abstract class AbstractBillingObserver
{
	protected final Activity activity;

	public AbstractBillingObserver(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * The answer to BillingController.checkBillingSupported.
	 */
	public abstract void onBillingChecked(boolean supported);

	/**
	 * The answer to BillingController.requestPurchase for the item.
	 */
	public abstract void onRequestPurchaseResponse(String itemId, ResponseCode response);

	/**
	 * The item was bought: the order id, the signed purchase data and its signature, for the
	 * game server to verify.
	 */
	public abstract void onPurchased(String itemId, String orderId, String signedData, String signature);
}
