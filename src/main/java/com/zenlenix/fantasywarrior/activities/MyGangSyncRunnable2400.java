package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs syncGangMembers on the handler's thread.
 */
final class MyGangSyncRunnable2400 implements Runnable {
    final MyGang gang;

    MyGangSyncRunnable2400(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangMembers(gang);
    }
}
