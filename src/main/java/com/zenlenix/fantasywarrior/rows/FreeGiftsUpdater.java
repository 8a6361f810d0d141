/*
 * Handler task that moves one loaded weapon image onto its gift cell.
 */
package com.zenlenix.fantasywarrior.rows;

final class FreeGiftsUpdater implements Runnable {
	final GiftListView view;
	
	FreeGiftsUpdater(GiftListView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.applyPendingDrawable();
	}
}
