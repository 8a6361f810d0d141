package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// MyGangRefreshThread2
//
// Worker thread to refresh gang stats and call back to update
//  screen when done
//---------------------------------------------------------------------------
final class MyGangRefreshThread2 extends Thread {
    /**
     * Does the same work as MyGangRefreshThread: refresh the stats, then post statsRefreshTask
     * only while the screen is active.
     */
    final MyGang gang;

    MyGangRefreshThread2(MyGang target){
        gang = target;
    }

    @Override
    public final void run() {
        MyGang.refreshGangStats(gang);
        if (!gang.finishing && !gang.paused && !gang.needsReload)
            gang.reloadHandler.post(gang.statsRefreshTask);
    }
}
