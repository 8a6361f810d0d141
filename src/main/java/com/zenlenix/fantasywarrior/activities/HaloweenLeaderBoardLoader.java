/*
 * Thread that downloads the leaders and, if the board is still active, posts showLeadersTask to
 * its handler; after that it always tries to dismiss loadingDialog.
 */
package com.zenlenix.fantasywarrior.activities;

final class HaloweenLeaderBoardLoader extends Thread
{

    HaloweenLeaderBoardLoader(HaloweenLeaderBoard haloweenleaderboard)
    {
        haloweenLeaderBoard = haloweenleaderboard;
    }

    @Override
    public final void run()
    {
        try
        {
            HaloweenLeaderBoard.downloadLeaders(haloweenLeaderBoard);
            if(!haloweenLeaderBoard.exiting && !haloweenLeaderBoard.needsRefresh && !haloweenLeaderBoard.paused)
                haloweenLeaderBoard.handler.post(haloweenLeaderBoard.showLeadersTask);
        }
        catch(Exception exception)
        {
            // A failed download prints only the message and skips the post.
            System.out.print(exception.getMessage());
        }
        finally
        {
            // Runs on both the success and failure paths; an exception from dismiss is ignored.
            if(haloweenLeaderBoard.loadingDialog != null)
            {
                try
                {
                    haloweenLeaderBoard.loadingDialog.dismiss();
                }
                catch(Exception exception1) { }
            }
        }
    }

    final HaloweenLeaderBoard haloweenLeaderBoard;
}
