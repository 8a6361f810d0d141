/*
 * Builds a vertical grid of clickable item images, six per row, keying each cell in imageViews by
 * the item's image URL. Once the rows exist, a loader thread downloads each URL, fills drawables
 * and appends to pendingUrls under the grid's lock, then posts refreshTask. Each run of
 * applyNextDrawable on the UI thread takes the oldest queued URL and sets that image as its cell's
 * background.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.model.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of item images, six per row. ArmyImageLoaderThread loads the images, and GridRefreshTask
 * applies them one at a time on the UI thread.
 */
public final class ArmyListView extends LinearLayout {

    /**
     * Bound to the looper of the thread that builds the view, normally the UI thread, so posted
     * refresh tasks run there.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new GridRefreshTask(this);
    /**
     * Keyed by "" + image URL, so a null URL becomes the key "null", and a later item with the
     * same URL replaces the earlier view.
     */
    HashMap imageViews = new HashMap();
    HashMap drawables = new HashMap();
    List pendingUrls = new ArrayList();

    public ArmyListView(final Context context, final List items) {
        super(context);
        setOrientation(VERTICAL);
        populateRows(context, items);

        // Started after populateRows so the loader sees every cell in imageViews.
        new ArmyImageLoaderThread(this).start();
    }

    /**
     * Creates the clickable image view of an item and registers it for
     * image loading.
     * 
     * @return ImageView
     */
    private ImageView createItemView(final Context context, final Report item) {
        final ImageView imgItem = new ImageView(context);
        imageViews.put("" + item.getImageUrl(), imgItem);
        imgItem.setId(item.getId());
        imgItem.setTag(item);
        // The context must implement OnClickListener or this cast throws.
        imgItem.setOnClickListener((OnClickListener) context);
        return imgItem;
    }

    /**
     * Populate list items into grid, six per row.
     */
    private void populateRows(final Context context, final List items) {
        // Example: 14 items give 2 full rows of 6, then a last row of 2; x is the running index
        // into items.
        final int row_count = items.size() / 6;
        int x = 0;
        for (int i = 0; i < row_count; i++) {
            final LinearLayout row = new LinearLayout(context);
            for (int j = 0; j < 6; j++) {
                final LayoutParams params = new LayoutParams(75, 85);
                final ImageView imgItem = createItemView(context, (Report) items
                        .get(x));
                row.addView(imgItem, params);
                x++;
            }
            final LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params2.setMargins(10, 2, 0, 0);
            addView(row, params2);
        }

        if (items.size() % 6 > 0) {
            final LinearLayout row = new LinearLayout(context);
            for (int j = 1; j <= items.size() % 6; j++) {
                final LayoutParams params = new LayoutParams(75, 85);
                final ImageView imgItem = createItemView(context, (Report) items
                        .get(x));

                row.addView(imgItem, params);
                x++;
            }
            final LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params2.setMargins(10, 2, 0, 0);
            addView(row, params2);
        }
    }

    /**
     * Applies at most one queued image per call, oldest first. The empty string stands for an
     * empty queue, and a URL whose view or drawable is missing is dropped.
     */
    synchronized void applyNextDrawable() {
        String url = "";
        if (pendingUrls.size() > 0) {
            url = (String) pendingUrls.get(0);
            pendingUrls.remove(0);
        }
        if (!url.equals("")) {
            final ImageView imageView = (ImageView) imageViews.get(url);
            final Drawable drawable = (Drawable) drawables.get(url);
            if (drawable != null && imageView != null) {
                try {
                    imageView.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    Log.w(getClass().getSimpleName(), e.getMessage());
                }
                imageView.forceLayout();
                postInvalidate();
                refreshDrawableState();
            }
        }
    }
}
