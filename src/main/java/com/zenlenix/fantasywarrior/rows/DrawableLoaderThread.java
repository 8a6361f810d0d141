/*
 * Loads images for a PromoView in the background. It walks the keys of views, loads a drawable for
 * each, stores it and queues its key, then posts updateTask. It stops once cleared is set, and a
 * failed load is skipped silently.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;

import com.game.parser.DrawableLoader;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class DrawableLoaderThread extends Thread
{
	final PromoView promoView;

	DrawableLoaderThread(PromoView promoView)
	{
		this.promoView = promoView;
	}

	public void run()
	{
		try {
		Iterator localIterator = this.promoView.views.keySet().iterator();
		
		while ((localIterator.hasNext()) && (!this.promoView.cleared))
		{
			String str = (String)localIterator.next();
			
			try
			{
				Drawable localDrawable = DrawableLoader.loadDrawable(str);
				// Locking on promoView makes each drawable and its queued key appear together to
				// code holding the same lock.
				synchronized (this.promoView)
				{
					this.promoView.drawables.put(str, localDrawable);
					this.promoView.loadedKeys.add(str);
				}
				this.promoView.handler.post(this.promoView.updateTask);
			}
			
			catch (Exception localException)
			{
			}
		}
		} catch (ConcurrentModificationException e) {
			// The keys were released while loading; stop.
		}
	}
}
