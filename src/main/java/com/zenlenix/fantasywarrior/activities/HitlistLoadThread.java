/*
 * Worker thread that calls Hitlist.loadHitlist with true, then posts statsRunnable to
 * attackHandler only if the screen is not leaving, paused or awaiting refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class HitlistLoadThread extends Thread {
    final Hitlist hitlist;

    HitlistLoadThread(final Hitlist hitlist) {
        super();
        this.hitlist = hitlist;
    }

    @Override
    public final void run() {
        Hitlist.loadHitlist(this.hitlist, true);
        if (!(this.hitlist.leaving | this.hitlist.paused | this.hitlist.needsRefresh)) {
            this.hitlist.attackHandler.post(this.hitlist.statsRunnable);
        }
    }
}
