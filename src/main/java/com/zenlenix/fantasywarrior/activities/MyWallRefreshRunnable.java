package com.zenlenix.fantasywarrior.activities;

final class MyWallRefreshRunnable implements Runnable {
    final MyWall wall;

    MyWallRefreshRunnable(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        // The wall is reloaded before its stats are refreshed.
        MyWall.reloadWall(wall);
        MyWall.refreshWallStats(wall);
    }
}
