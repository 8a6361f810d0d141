package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;

import com.game.parser.DrawableLoader;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Background thread started by the GiftListView constructor, only when
 * GameState.sendGiftEnabled is set.
 */
final class FreeGiftsLoader extends Thread {

	final GiftListView view;

	FreeGiftsLoader(GiftListView view) {
		this.view = view;
	}

	// Loads each weapon image off the UI thread and posts it to be applied.
	public final void run() {
		// A key that fails to load is skipped and queues nothing.
		try {
		for (Iterator it = view.imageViews.keySet().iterator(); it.hasNext() && !view.cancelled;) {
			String urlString = (String) it.next();
			try {
				Drawable drawable = DrawableLoader.loadDrawable(urlString);
				synchronized (view) {
					view.drawables.put(urlString, drawable);
					view.pendingKeys.add(urlString);
				}
				// One post per loaded key, matching the one key each update consumes.
				view.handler.post(view.updateTask);
			} catch (Exception e) {
			}
		}
		} catch (ConcurrentModificationException e) {
			// The keys were released while loading; stop.
		}
	}
}
