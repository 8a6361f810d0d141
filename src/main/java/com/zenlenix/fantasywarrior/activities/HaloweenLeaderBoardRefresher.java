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
        // Leader rows are refreshed before cash labels, both on the posting thread.
        HaloweenLeaderBoard.refreshLeaderRows(haloweenLeaderBoard);
        HaloweenLeaderBoard.refreshCashLabels(haloweenLeaderBoard);
    }

    final HaloweenLeaderBoard haloweenLeaderBoard;
}
