/*
 * Until its thread is interrupted, posts hitlistRunnable to refreshHandler about once a second.
 */
package com.zenlenix.fantasywarrior.activities;

final class HitlistTickerRunnable implements Runnable {
    final Hitlist hitlist;

    HitlistTickerRunnable(final Hitlist hitlist) {
        this.hitlist = hitlist;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            this.hitlist.refreshHandler.post(this.hitlist.hitlistRunnable);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException igonre) {
                // Sleep clears the interrupt status when it throws, so it is set again here; the
                // while check then sees it and ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
