/*
 * Worker thread that runs loadGang with a fixed string and then posts removeMemberTask to
 * dialogHandler, unless the gang screen is finishing, paused or needs reload.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangLoadThread extends Thread {
    final MyGang gang;
    private final String item;

    MyGangLoadThread(MyGang target, String arg) {
        gang = target;
        item = arg;
    }

    @Override
    public void run() {
        MyGang.loadGang(gang, item);
        if (!gang.finishing && !gang.paused && !gang.needsReload)
            gang.dialogHandler.post(gang.removeMemberTask);
    }
}
