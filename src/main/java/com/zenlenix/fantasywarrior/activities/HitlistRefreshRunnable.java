package com.zenlenix.fantasywarrior.activities;

/**
 * Runnable wrapper that calls Hitlist.showAttackResult on whichever thread runs it.
 */
final class HitlistRefreshRunnable implements Runnable {
    final Hitlist hitlist;

    HitlistRefreshRunnable(final Hitlist hitlist) {
        this.hitlist = hitlist;
    }

    @Override
    public final void run() {
        Hitlist.showAttackResult(this.hitlist);
    }
}
