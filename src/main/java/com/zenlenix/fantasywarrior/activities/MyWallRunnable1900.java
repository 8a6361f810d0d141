package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs refreshMessages for the wall.
 */
final class MyWallRunnable1900 implements Runnable {
    final MyWall wall;

    MyWallRunnable1900(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        MyWall.showMessages(wall);
    }
}
