package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.request.ResponseCode;

/**
 * Passes the billing answers on to the dashboard: whether billing is supported, the answer to a
 * purchase request, and a finished purchase, which the game server then verifies.
 */
final class DashBoardBillingObserver extends AbstractBillingObserver
{
	final DashBoard board;
	DashBoardBillingObserver(DashBoard dashBoard, Activity activity)
	{
		super(activity);
		board = dashBoard;
	}

	@Override
	public final void onBillingChecked(boolean supported)
	{
		board.billingSupported = supported;
	}

	@Override
	public final void onRequestPurchaseResponse(String itemId, ResponseCode response)
	{
		board.handleBillingResponse(itemId, response);
	}

	@Override
	public final void onPurchased(String itemId, String orderId, String signedData, String signature)
	{
		board.startPurchaseVerification(itemId, orderId, signedData, signature);
	}
}
