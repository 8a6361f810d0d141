/*
 * Worker thread that runs waitDelay with a fixed long argument and then posts gangDetailTask to
 * dialogHandler, unless the gang screen is finishing, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangDelayThread extends Thread {
    final MyGang gang;
    private final long item;

    MyGangDelayThread(MyGang target, long arg) {
        gang = target;
        item = arg;
    }

    @Override
    public void run() {
        MyGang.waitDelay(gang, item);
        if (!gang.finishing && !gang.paused && !gang.needsReload)
            gang.dialogHandler.post(gang.gangDetailTask);
    }
}
