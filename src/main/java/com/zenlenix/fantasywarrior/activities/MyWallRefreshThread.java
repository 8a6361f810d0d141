/*
 * Worker thread that fetches wall messages and then posts refreshMessagesTask to uiHandler, unless
 * the wall is exiting, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyWallRefreshThread extends Thread {
    final MyWall wall;

    MyWallRefreshThread(MyWall target){
        wall = target;
    }

    @Override
    public final void run() {
        MyWall.fetchMessages(wall);
        if (!wall.exiting && !wall.isPaused && !wall.needsReload)
            wall.uiHandler.post(wall.refreshMessagesTask);
    }
}
