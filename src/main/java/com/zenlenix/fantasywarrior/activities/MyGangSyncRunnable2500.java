package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs syncGangStats on the handler's thread.
 */
final class MyGangSyncRunnable2500 implements Runnable {
    final MyGang gang;

    MyGangSyncRunnable2500(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangStats(gang);
    }
}
