package com.zenlenix.fantasywarrior.activities;

import android.content.Context;

import net.robotmedia.billing.BillingController;

/**
 * The app's billing settings, handed to BillingController when the application starts.
 */
final class BillingConfig implements BillingController.IConfiguration
{
	final Context context;
	BillingConfig(Context context)
	{
		this.context = context;
	}
}
