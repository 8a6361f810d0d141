/*
 * Runnable that calls syncGangStats for the given MyGang on whichever thread runs it.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangStatsSyncRunnable implements Runnable {
    final MyGang gang;

    MyGangStatsSyncRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangStats(gang);
    }
}
