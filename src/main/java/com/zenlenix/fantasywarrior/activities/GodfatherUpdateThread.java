/*
 * Thread that claims an offer through Godfather.availOffer with the stored index and record, then
 * posts energyRefresher to uiHandler when the screen is not exiting, paused or flagged for
 * refresh.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.model.ProgressRecord;

final class GodfatherUpdateThread extends Thread
{

    /**
     * Carries the offer index and progress record to availOffer, which runs on a background
     * thread.
     */
    GodfatherUpdateThread(Godfather godfather1, int i, ProgressRecord progressrecord)
    {
        godfather = godfather1;
        index = i;
        info = progressrecord;
    }

    @Override
    public final void run()
    {
        Godfather.availOffer(godfather, index, info);
        // The flags are read after availOffer returns, so a screen closed during the request gets
        // no UI update, though the offer call itself has completed.
        if(!godfather.exiting && !godfather.paused && !godfather.needsRefresh)
        {
            godfather.uiHandler.post(godfather.energyRefresher);
            return;
        } else
        {
            return;
        }
    }

    final Godfather godfather;
    private final int index;
    private final ProgressRecord info;
}
