/*
 * UI-thread task that applies one pending downloaded icon per posted run.
 */
package com.zenlenix.fantasywarrior.rows;

final class BossOffersUpdater implements Runnable {
	final OffersListView view;
	BossOffersUpdater(OffersListView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.applyPendingDrawable();
	}
}
