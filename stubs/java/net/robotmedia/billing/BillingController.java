// Stand-in for AndroidBillingLibrary's BillingController (net.robotmedia.billing), the in-app
// billing client: there is no store, so it answers unpaid. Billing is reported supported, and a
// purchase request is answered RESULT_USER_CANCELED, unless a test's own call to
// setPurchase(...) has set a purchase of that item: then the request is answered RESULT_OK and
// the observers are told of the purchase, once.
package net.robotmedia.billing;

import android.content.Context;
import android.util.Log;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.request.ResponseCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingController
{
	/**
	 * The app's billing settings (its BillingConfig).
	 */
	public interface IConfiguration
	{
	}

	private static final String TAG = "BillingController";
	private static boolean debug;
	private static IConfiguration configuration;
	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	private static final Map<String, String[]> purchases = new HashMap<String, String[]>();

	private BillingController()
	{
	}

	public static void setDebug(boolean value)
	{
		debug = value;
	}

	public static void setConfiguration(IConfiguration config)
	{
		configuration = config;
	}

	public static synchronized void registerObserver(AbstractBillingObserver observer)
	{
		if (observer != null && !observers.contains(observer))
			observers.add(observer);
	}

	public static synchronized void unregisterObserver(AbstractBillingObserver observer)
	{
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context)
	{
		for (AbstractBillingObserver observer : observers())
			observer.onBillingChecked(true);
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm)
	{
		String[] purchase;
		synchronized (BillingController.class)
		{
			purchase = purchases.remove(itemId);
		}
		if (debug)
			Log.d(TAG, "purchase request " + itemId + (purchase == null ? ": unpaid" : ": paid"));
		for (AbstractBillingObserver observer : observers())
		{
			if (purchase == null)
			{
				observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_USER_CANCELED);
			}
			else
			{
				observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_OK);
				observer.onPurchased(itemId, purchase[0], purchase[1], purchase[2]);
			}
		}
	}

	/**
	 * Test hook, called only by a test: the next purchase request for the item is paid, with this
	 * order id, signed data and signature.
	 */
	public static synchronized void setPurchase(String itemId, String orderId, String signedData, String signature)
	{
		purchases.put(itemId, new String[] { orderId, signedData, signature });
	}

	private static synchronized List<AbstractBillingObserver> observers()
	{
		return new ArrayList<AbstractBillingObserver>(observers);
	}
}
