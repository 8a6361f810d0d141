package com.zenlenix.fantasywarrior.activities;

final class HitlistUnloadThread extends Thread {
    final Hitlist hitlist;

    HitlistUnloadThread(final Hitlist hitlist) {
        super();
        this.hitlist = hitlist;
    }

    @Override
    public final void run() {
        Hitlist.loadHitlist(this.hitlist, false);
        // Skip posting statsRunnable once the screen is leaving, paused or marked for refresh.
        if (!(this.hitlist.leaving | this.hitlist.paused | this.hitlist.needsRefresh)) {
            this.hitlist.attackHandler.post(this.hitlist.statsRunnable);
        }
    }
}
