/*
 * Worker thread that runs updateTimer with a fixed long argument and then posts watchListTask to
 * dialogHandler, unless the gang screen is finishing, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangTimerThread extends Thread {
    final MyGang gang;
    private final long item;

    MyGangTimerThread(MyGang target, long arg) {
        gang = target;
        item = arg;
    }

    @Override
    public void run() {
        MyGang.updateTimer(gang, item);
        if (!gang.finishing && !gang.paused && !gang.needsReload)
            gang.dialogHandler.post(gang.watchListTask);
    }
}
