/*
 * Runnable for a dedicated thread that posts showStatsTask to uiHandler once per one-second sleep,
 * looping until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class HaloweenLeaderBoardTicker
    implements Runnable
{

    HaloweenLeaderBoardTicker(HaloweenLeaderBoard haloweenleaderboard)
    {
        haloweenLeaderBoard = haloweenleaderboard;
    }

    @Override
    public final void run()
    {
        while(!Thread.currentThread().isInterrupted()) 
        {
            haloweenLeaderBoard.uiHandler.post(haloweenLeaderBoard.showStatsTask);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // Sleep clears the interrupt status when it throws; setting it again lets the
                // while test stop the loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    final HaloweenLeaderBoard haloweenLeaderBoard;
}
