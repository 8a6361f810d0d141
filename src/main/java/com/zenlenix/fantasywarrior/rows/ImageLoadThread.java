/*
 * A background thread that loads one drawable for a JobRowView, stores it in the row's cache and
 * queue, and then posts the row's refresh task.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;

import com.game.parser.DrawableLoader;

final class ImageLoadThread extends Thread
{
	private final String imageKey;
	final JobRowView owner;
	ImageLoadThread(final JobRowView jobRowView, final String key)
	{
		super();
		owner = jobRowView;
		imageKey = key;
	}

	@Override
	public final void run()
	{
		try
		{
			final Drawable d = DrawableLoader.loadDrawable(imageKey);
			// This locks the row itself, the same monitor applyPendingImage holds, so the cache
			// and the queue are never read halfway through an update.
			synchronized (owner)
			{
				owner.drawableCache.put(imageKey, d);
				owner.pendingKeys.add(imageKey);
			}
			// Posting through the row's handler runs the view update on that handler's thread
			// instead of on this worker.
			owner.handler.post(owner.refreshTask);
		}
		catch (final Exception ex)
		{
		}
	}
}
