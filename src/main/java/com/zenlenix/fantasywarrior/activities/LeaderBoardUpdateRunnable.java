package com.zenlenix.fantasywarrior.activities;

/**
 * Posted to a Handler so showBoardList runs on that handler's thread.
 */
final class LeaderBoardUpdateRunnable implements Runnable {
    final LeaderBoard leaderBoard;

    LeaderBoardUpdateRunnable(LeaderBoard target){
        leaderBoard = target;
    }

    @Override
    public void run() {
        leaderBoard.showBoardList();
    }
}
