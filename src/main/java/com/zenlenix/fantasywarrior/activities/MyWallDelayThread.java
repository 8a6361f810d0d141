/*
 * Worker thread that runs saveNewMessageId with a fixed long argument and then posts
 * updateStatsTask to uiHandler, unless the wall is exiting, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyWallDelayThread extends Thread {
    final MyWall wall;
    private final long item;

    MyWallDelayThread(MyWall target, long arg) {
        wall = target;
        item = arg;
    }

    @Override
    public void run() {
        MyWall.saveNewMessageId(wall, item);
        if (!wall.exiting && !wall.isPaused && !wall.needsReload)
            wall.uiHandler.post(wall.updateStatsTask);
    }
}
