package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs syncGangData on the handler's thread.
 */
final class MyGangSyncRunnable2300 implements Runnable {
    final MyGang gang;

    MyGangSyncRunnable2300(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangData(gang);
    }
}
