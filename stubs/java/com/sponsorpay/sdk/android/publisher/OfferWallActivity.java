// Stand-in for the SponsorPay SDK's OfferWallActivity (com.sponsorpay.sdk.android.publisher): the
// offer service is not here, so the wall shown is the game's own offer list (Offers, loaded from
// the game server); this screen then closes at once with RESULT_CANCELED.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlenix.fantasywarrior.activities.Offers;

public class OfferWallActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, Offers.class));
		setResult(RESULT_CANCELED);
		finish();
	}
}
