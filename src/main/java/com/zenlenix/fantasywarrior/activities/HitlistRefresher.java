package com.zenlenix.fantasywarrior.activities;

final class HitlistRefresher
    implements Runnable
{

    HitlistRefresher(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void run()
    {
        // Stats are reloaded before the hitlist itself.
        Hitlist.reloadStats(hitlist);
        Hitlist.reloadHitlist(hitlist);
    }

    final Hitlist hitlist;
}
