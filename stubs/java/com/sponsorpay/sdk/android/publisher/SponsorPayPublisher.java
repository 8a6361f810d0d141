// Stand-in for the SponsorPay SDK's SponsorPayPublisher (com.sponsorpay.sdk.android.publisher):
// nothing is sent. The offer wall is OfferWallActivity, which has no offers; there is never an
// interstitial to show, which the listener, if any, is told.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class SponsorPayPublisher
{
	static final String EXTRA_USER_ID = "EXTRA_USER_ID";

	public interface InterstitialListener
	{
		void onNoInterstitialAvailable();
	}

	private SponsorPayPublisher()
	{
	}

	public static Intent getIntentForOfferWallActivity(Context context, String userId)
	{
		Intent intent = new Intent(context, OfferWallActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		return intent;
	}

	public static void loadShowInterstitial(Activity activity, String userId, InterstitialListener listener)
	{
		if (listener != null)
			listener.onNoInterstitialAvailable();
	}
}
