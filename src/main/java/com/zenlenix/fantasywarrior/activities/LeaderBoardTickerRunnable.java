/*
 * Loop for a background thread that posts timeUpdateTask to mainHandler about once a second until
 * the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class LeaderBoardTickerRunnable implements Runnable {
    final LeaderBoard leaderBoard;

    LeaderBoardTickerRunnable(LeaderBoard target){
        leaderBoard = target;
    }

    @Override
    public void run() {

        while( !Thread.currentThread().isInterrupted()){
            leaderBoard.mainHandler.post(leaderBoard.timeUpdateTask);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
