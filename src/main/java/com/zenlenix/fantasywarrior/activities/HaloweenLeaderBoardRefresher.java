package com.zenlenix.fantasywarrior.activities;

final class HaloweenLeaderBoardRefresher
    implements Runnable
{

    HaloweenLeaderBoardRefresher(HaloweenLeaderBoard haloweenleaderboard)
    {
        haloweenLeaderBoard = haloweenleaderboard;
    }

    @Override
    public final void run()
    {
        // Current stats are refreshed before the timer texts, both on the posting thread.
        HaloweenLeaderBoard.updateCurrentStats(haloweenLeaderBoard);
        HaloweenLeaderBoard.updateTimers(haloweenLeaderBoard);
    }

    final HaloweenLeaderBoard haloweenLeaderBoard;
}
