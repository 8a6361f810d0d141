package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs redrawMessages for the wall.
 */
final class MyWallRedrawRunnable implements Runnable {
    final MyWall wall;

    MyWallRedrawRunnable(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        MyWall.redrawMessages(wall);
    }
}
