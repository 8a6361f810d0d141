/*
 * Runnable that refreshes the given ArmyLeaderBoard's current stats and then its timers, in that
 * order, each time it runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class ArmyLeaderBoardRefreshRunnable implements Runnable {
    final ArmyLeaderBoard board;

    ArmyLeaderBoardRefreshRunnable(ArmyLeaderBoard target){
        board = target;
    }

    @Override
    public void run() {
        ArmyLeaderBoard.updateCurrentStats(board);
        ArmyLeaderBoard.updateTimers(board);
    }
}
