/*
 * Runnable that calls populateLeaderboard on the given ArmyLeaderBoard on whichever thread or
 * handler runs it.
 */
package com.zenlenix.fantasywarrior.activities;

final class ArmyLeaderBoardUpdateRunnable implements Runnable {
    final ArmyLeaderBoard board;

    ArmyLeaderBoardUpdateRunnable(ArmyLeaderBoard target){
        board = target;
    }

    @Override
    public void run() {
        board.populateLeaderboard();
    }
}
