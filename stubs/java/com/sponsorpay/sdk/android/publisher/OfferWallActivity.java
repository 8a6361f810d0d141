// Stand-in for the SponsorPay SDK's OfferWallActivity (com.sponsorpay.sdk.android.publisher): the
// offer service is not here, so the wall has no offers and closes at once with RESULT_CANCELED.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.os.Bundle;

public class OfferWallActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
