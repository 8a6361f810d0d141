package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showMessages for the wall.
 */
final class MyWallShowRunnable implements Runnable {
    final MyWall wall;

    MyWallShowRunnable(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        MyWall.showMessages(wall);
    }
}
