/*
 * Downloads the image of each unlocked weapon box off the UI thread and stops early once the
 * layout is cancelled. Each drawable is stored and its URL queued under the layout's lock, then
 * one refresh task is posted per image.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.game.parser.DrawableLoader;

import java.util.Iterator;

/**
 * Image getting parallel thread from server
 * to preload in weapon section.
 * 
 */
final class WeaponImageLoaderThread extends Thread {
    final WeaponListLayout list;

    WeaponImageLoaderThread(final WeaponListLayout list) {
        super();
        this.list = list;
    }

    @Override
    public void run() {
        Iterator iterator = list.imageViewsByUrl.keySet().iterator();
        // cancelled is checked between downloads, so an image already in flight still finishes.
        while (iterator.hasNext() && !list.cancelled) {
            String url = (String) iterator.next();
            try {
                Drawable drawable = DrawableLoader
                        .loadDrawable(url);
                synchronized (list) {
                    list.drawablesByUrl.put(url, drawable);
                    list.loadedUrls.add(url);
                }
                list.handler.post(list.refreshTask);
            } catch (Exception e) {
                Log.w(getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        }
    }
}
