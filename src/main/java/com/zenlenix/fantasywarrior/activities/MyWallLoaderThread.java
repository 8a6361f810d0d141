package com.zenlenix.fantasywarrior.activities;

import android.util.Log;

final class MyWallLoaderThread extends Thread {
    final MyWall wall;

    MyWallLoaderThread(MyWall target) {
        wall = target;
    }

    @Override
    public void run() {
        // Any exception from loading or posting is logged and ends the thread, and nothing is posted.
        try {
            MyWall.fetchMessages(wall);

            if (!wall.exiting && !wall.isPaused && !wall.needsReload) {
                wall.uiHandler.post(wall.refreshMessagesTask);
            }
        }catch (Exception e){
            Log.e("MyWallLoaderThread", "Failed to load wall messages", e);
        }
    }
}
