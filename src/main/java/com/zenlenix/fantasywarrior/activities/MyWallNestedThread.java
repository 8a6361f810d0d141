/*
 * Worker thread that calls deleteMessage with the wall's lastMessageTime and posts nothing back.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyWallNestedThread extends Thread {
    final MyWall wall;

    MyWallNestedThread(MyWall target) {
        wall = target;
    }

    @Override
    public void run() {
        MyWall.deleteMessage(wall.lastMessageTime);
    }
}
