/*
 * Runnable that calls showLeaders on the board; posting it to a Handler makes that call run on the
 * handler's thread.
 */
package com.zenlenix.fantasywarrior.activities;

final class HaloweenLeaderBoardRunner
    implements Runnable
{

    HaloweenLeaderBoardRunner(HaloweenLeaderBoard haloweenleaderboard)
    {
        haloweenLeaderBoard = haloweenleaderboard;
    }

    @Override
    public final void run()
    {
        haloweenLeaderBoard.showLeaders();
    }

    final HaloweenLeaderBoard haloweenLeaderBoard;
}
