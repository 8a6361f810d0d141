package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;

import com.game.parser.DrawableLoader;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Background thread started by the OffersListView constructor.
 */
final class BossOffersLoader extends Thread {

	final OffersListView view;
	BossOffersLoader(OffersListView view) {
		this.view = view;
	}

	// Loads each icon off the UI thread and posts it to be applied.
	public final void run() {
		// A key that fails to load is skipped and queues nothing.
		try {
		for (Iterator it = view.imageViews.keySet().iterator(); it.hasNext() && !view.cancelled;) {
			String urlString =  (String) it.next();
			try { 
				Drawable drawable = DrawableLoader.loadDrawable(urlString);
				synchronized (view) {
					view.drawables.put(urlString, drawable);
					view.pendingKeys.add(urlString);
				}
				// One post per loaded key, matching the one key each update consumes.
				view.handler.post(view.updateTask);
			}catch (Exception e) {
			}
		}
		} catch (ConcurrentModificationException e) {
			// The keys were released while loading; stop.
		}
	}
}
