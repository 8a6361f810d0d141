/*
 * Calls openItemDialog for one view off the UI thread, after first claiming Properties.inProgress.
 */
package com.zenlenix.fantasywarrior.activities;

import android.view.View;

/**
 * Background thread that renders the given view; the static flag keeps two
 * renders from running at once.
 */
final class PropertiesViewUpdateThread extends Thread {

    final Properties properties;
    private final View grid;

    PropertiesViewUpdateThread(Properties properties, View grid) {
        super();
        this.properties = properties;
        this.grid = grid;
    }

    @Override
    public final synchronized void run() {
        boolean claimed;
        // The check and the set share one class-wide lock, so when two threads race, only one
        // claims the flag and the other skips rendering.
        synchronized (PropertiesViewUpdateThread.class) {
            claimed = !Properties.inProgress;
            if (claimed) {
                Properties.inProgress = true;
            }
        }
        if (claimed) {
            // This runs outside the lock, so other threads never wait on it; they see the flag set
            // and return.
            Properties.openItemDialog(properties, grid);
            synchronized (PropertiesViewUpdateThread.class) {
                Properties.inProgress = false;
            }
        }
    }
}
