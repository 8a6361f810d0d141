/*
 * Runnable that calls Hitlist.updateStatViews and updateTimerViews in one pass, so a single post
 * refreshes both groups of views.
 */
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
        // Stats are refreshed before the timer texts.
        Hitlist.updateStatViews(hitlist);
        Hitlist.updateTimerViews(hitlist);
    }

    final Hitlist hitlist;
}
