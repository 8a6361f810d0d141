package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs refreshWallView for the wall.
 */
final class MyWallRunnable2000 implements Runnable {
    final MyWall wall;

    MyWallRunnable2000(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        MyWall.redrawMessages(wall);
    }
}
