/*
 * Loop for a background thread that posts reloadStatsTask to the wall's handler about once a
 * second until the thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyWallTickerRunnable implements Runnable {
    final MyWall wall;

    MyWallTickerRunnable(MyWall target){
        wall = target;
    }

    @Override
    public void run() {
        while( !Thread.currentThread().isInterrupted()){
            wall.handler.post(wall.reloadStatsTask);
            try{
                Thread.sleep(1000);
            }catch (InterruptedException e){
                // Re-setting the interrupt flag makes the while test false, which ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
