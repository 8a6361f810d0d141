package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Hitlist.showHitlist on whichever thread runs it.
 */
final class HitlistReloadRunnable implements Runnable {
    final Hitlist hitlist;

    HitlistReloadRunnable(final Hitlist hitlist) {
        this.hitlist = hitlist;
    }

    @Override
    public final void run() {
        Hitlist.showHitlist(this.hitlist);
    }
}
