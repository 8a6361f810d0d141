package com.zenlenix.fantasywarrior.activities;

import com.app.state.StatKey;

/**
 * Background thread that loads the leaderboard and then posts the load task
 * to the UI handler.
 */
final class ArmyLeaderBoardLoadThread extends Thread {

    final ArmyLeaderBoard armyLeaderBoard;
    private final StatKey state;

    ArmyLeaderBoardLoadThread(ArmyLeaderBoard armyLeaderBoard, StatKey state) {
        super();
        this.armyLeaderBoard = armyLeaderBoard;
        this.state = state;
    }

    @Override
    public final void run() {
        ArmyLeaderBoard.loadLeaderboard(armyLeaderBoard);

        // Checked after the leaderboard is filled: loading always finishes, but displayTask is posted
        // only if back wasn't pressed and the screen isn't paused or stopped.
        if (!armyLeaderBoard.backPressed && !armyLeaderBoard.paused
                && !armyLeaderBoard.stopped) {
            armyLeaderBoard.uiHandler.post(armyLeaderBoard.displayTask);
        }
    }
}
