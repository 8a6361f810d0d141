/*
 * Background thread that loads one drawable for each avatar key of an AvailableOffersView and
 * hands each result back through the view's handler.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.game.parser.DrawableLoader;

import java.util.Iterator;
import java.util.Set;

final class OfferImageLoaderThread extends Thread {
	final AvailableOffersView owner;
	
	OfferImageLoaderThread(final AvailableOffersView owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		final Set keys = owner.views.keySet();
		
		for (final Iterator i = keys.iterator(); i.hasNext(); ) {
			final String key = (String) i.next();
			
			try {
				final Drawable remoteDrawable = DrawableLoader.loadDrawable(key);
				// The view's lock keeps the map write and the queue append together with respect
				// to applyNextImage.
				synchronized (owner) {
					owner.drawables.put(key, remoteDrawable);
					owner.loadedKeys.add(key);
				}
				
				// One post per stored key, so each run of applyNextImage consumes one key; a
				// failed load posts nothing and that avatar keeps its loading background.
				owner.handler.post(owner.updateTask);
			} catch (Exception e) {
				Log.w(getClass().getSimpleName(), String.valueOf(e.getMessage()));
			}
		}
	}
}
