/*
 * Runnable that calls syncGangData for the given MyGang on whichever thread runs it.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangDataSyncRunnable implements Runnable {
    final MyGang gang;

    MyGangDataSyncRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangData(gang);
    }
}
