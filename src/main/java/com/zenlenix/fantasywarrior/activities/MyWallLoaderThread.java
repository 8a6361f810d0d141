package com.zenlenix.fantasywarrior.activities;

final class MyWallLoaderThread extends Thread {
    final MyWall wall;

    MyWallLoaderThread(MyWall target) {
        wall = target;
    }

    @Override
    public void run() {
        // Any exception from loading or posting ends the thread quietly, and nothing is posted.
        try {
            MyWall.fetchMessages(wall);

            if (!wall.exiting && !wall.isPaused && !wall.needsReload) {
                wall.uiHandler.post(wall.refreshMessagesTask);
            }
        }catch (Exception e){}
    }
}
