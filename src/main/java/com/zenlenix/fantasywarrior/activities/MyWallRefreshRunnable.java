package com.zenlenix.fantasywarrior.activities;

final class MyWallRefreshRunnable implements Runnable {
    final MyWall wall;

    MyWallRefreshRunnable(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        // The timer texts are updated before the current stats.
        MyWall.updateTimers(wall);
        MyWall.updateStatsFromTimers(wall);
    }
}
