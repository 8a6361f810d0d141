/*
 * Thread that runs loadGodfatherPage and then posts offersRefresher to uiHandler unless the screen
 * is exiting, paused or flagged as needing refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class GodfatherPostThread extends Thread
{

    GodfatherPostThread(Godfather godfather1)
    {
        godfather = godfather1;
    }

    @Override
    public final void run()
    {
        Godfather.loadGodfatherPage(godfather);
        if(!godfather.exiting && !godfather.paused && !godfather.needsRefresh)
            godfather.uiHandler.post(godfather.offersRefresher);
    }

    final Godfather godfather;
}
