/*
 * Runnable that updates the leaderboard's timer texts and then its current stats, in that order,
 * each time it runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class LeaderBoardRefreshRunnable implements Runnable {
    final LeaderBoard leaderBoard;

    LeaderBoardRefreshRunnable(LeaderBoard target){
        leaderBoard = target;
    }

    @Override
    public void run() {
        LeaderBoard.updateTimerTexts(leaderBoard);
        LeaderBoard.updateCurrentStats(leaderBoard);
    }
}
