/*
 * Calls PromoView.applyNextImage when run, so it can be posted to a handler.
 */
package com.zenlenix.fantasywarrior.rows;

final class ReloadRunnable implements Runnable
{
	final PromoView promoView;

	ReloadRunnable(PromoView promoView)
	{
		this.promoView = promoView;
	}

	public void run()
	{
		this.promoView.applyNextImage();
	}
}
