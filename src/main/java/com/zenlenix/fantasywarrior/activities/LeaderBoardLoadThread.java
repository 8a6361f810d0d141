/*
 * Worker thread that loads the leaderboard for one StatKey and then posts statsUpdateTask to
 * refreshHandler, unless the screen is exiting, paused or needs a refresh.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.state.StatKey;

final class LeaderBoardLoadThread extends Thread {
    final LeaderBoard leaderBoard;
    /**
     * The stat to load, fixed at construction.
     */
    private final StatKey item;

    LeaderBoardLoadThread(LeaderBoard target, StatKey arg) {
        leaderBoard = target;
        item = arg;
    }

    @Override
    public void run() {
        LeaderBoard.loadBoard(leaderBoard, item);
        if (!leaderBoard.exiting && !leaderBoard.paused && !leaderBoard.needsRefresh)
            leaderBoard.refreshHandler.post(leaderBoard.statsUpdateTask);
    }
}
