/*
 * Loads images for a PropertyListView in the background. For each key of imageViews it loads a
 * drawable and, under the view's lock, stores it in loadedDrawables and queues the key in
 * loadedKeys. It then posts imageUpdater so that applyNextDrawable applies the image on the
 * handler's thread.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.game.parser.DrawableLoader;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class ImageLoaderThread extends Thread
{
	final PropertyListView propertyListView;

	ImageLoaderThread(PropertyListView localThemeItemListView)
	{
		this.propertyListView = localThemeItemListView;
	}

	public void run()
	{
		try {
		Iterator localIterator = this.propertyListView.imageViews.keySet().iterator();
		
		while ((localIterator.hasNext()) && (!this.propertyListView.loadingCancelled))
		{
			String str = (String)localIterator.next();
			
			try
			{
				Drawable localDrawable = DrawableLoader.loadDrawable(str);
				synchronized (this.propertyListView)
				{
					this.propertyListView.loadedDrawables.put(str, localDrawable);
					this.propertyListView.loadedKeys.add(str);
				}
				this.propertyListView.handler.post(this.propertyListView.imageUpdater);
			}
			
			catch (Exception localException)
			{
				// A failed load is logged and the loop moves on to the next key; String.valueOf
				// turns a null message into the text "null".
				Log.w(getClass().getSimpleName(), String.valueOf(localException.getMessage()));
			}
		}
		} catch (ConcurrentModificationException e) {
			// The keys were released while loading; stop.
		}
	}
}
