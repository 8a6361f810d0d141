package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps showOfferResult as a Runnable so it can be posted to a Handler.
 */
final class HitlistSyncTask
    implements Runnable
{

    HitlistSyncTask(Hitlist hitlist1)
    {
        hitlist = hitlist1;
    }

    @Override
    public final void run()
    {
        Hitlist.showOfferResult(hitlist);
    }

    final Hitlist hitlist;
}
