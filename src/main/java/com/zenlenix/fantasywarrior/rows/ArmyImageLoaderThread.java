/*
 * Downloads each image URL registered in the grid, off the UI thread. Each drawable is stored and
 * its URL queued while holding the grid's lock, then one refresh is posted per image.
 */
package com.zenlenix.fantasywarrior.rows;

import android.graphics.drawable.Drawable;

import com.game.parser.DrawableLoader;

import java.util.Set;

/**
 * Background thread that loads the grid images.
 * 
 */
final class ArmyImageLoaderThread extends Thread {
    final ArmyListView grid;

    ArmyImageLoaderThread(final ArmyListView grid) {
        super();
        this.grid = grid;
    }

    @Override
    public void run() {
        for (String url : (Set<String>) grid.imageViews.keySet()) {
            try {
                Drawable drawable = DrawableLoader.loadDrawable(url);
                // Same monitor as the grid's synchronized applyNextDrawable, so the map and the
                // queue change together.
                synchronized (grid) {
                    grid.drawables.put(url, drawable);
                    grid.pendingUrls.add(url);
                }
                grid.handler.post(grid.refreshTask);
            } catch (final Exception e) {
                // Images that fail to load are skipped.
            }
        }
    }
}
