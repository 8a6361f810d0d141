/*
 * Thread that calls Hitlist.availOffer with the given mode and a count fixed at 5. It then posts
 * offerRunnable to mainHandler unless the screen needs refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class HitlistUpdateThread extends Thread
{

    HitlistUpdateThread(Hitlist hitlist1, byte byte0)
    {
        hitlist = hitlist1;
        mode = byte0;
        count = 5;
    }

    @Override
    public final void run()
    {
        Hitlist.availOffer(hitlist, mode, count);
        if(!hitlist.needsRefresh)
            hitlist.mainHandler.post(hitlist.offerRunnable);
    }

    final Hitlist hitlist;
    private final int count;
    private final byte mode;
}
