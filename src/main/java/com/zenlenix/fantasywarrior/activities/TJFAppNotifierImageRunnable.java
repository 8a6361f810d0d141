/*
 * Runnable that decodes the captured input stream into a bitmap and sets it on the display's
 * iconView when it runs.
 */
package com.zenlenix.fantasywarrior.activities;

import android.graphics.BitmapFactory;

import java.io.InputStream;

final class TJFAppNotifierImageRunnable implements Runnable {
    private final InputStream stream;
    final TJFAppNotifierDisplay display;

    TJFAppNotifierImageRunnable(TJFAppNotifierDisplay tJFAppNotifierDisplay, InputStream inputStream) {
        this.display = tJFAppNotifierDisplay;
        this.stream = inputStream;
    }

    @Override
    public final void run() {
        // Decode or view errors are printed and otherwise ignored, leaving the icon unchanged.
        try {
            this.display.iconView.setImageBitmap(BitmapFactory.decodeStream(this.stream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
