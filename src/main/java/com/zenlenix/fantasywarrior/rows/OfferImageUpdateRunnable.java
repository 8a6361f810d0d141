/*
 * Posted to AvailableOffersView's handler; each run applies one queued avatar image.
 */
package com.zenlenix.fantasywarrior.rows;

final class OfferImageUpdateRunnable implements Runnable {
	final AvailableOffersView owner;
	
	OfferImageUpdateRunnable(final AvailableOffersView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.applyNextImage();
	}
}
