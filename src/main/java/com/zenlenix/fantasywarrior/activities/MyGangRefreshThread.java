package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// MyGangRefreshThread
//
// Worker thread to refresh gang stats and call back to update
//  screen when done
//---------------------------------------------------------------------------
final class MyGangRefreshThread extends Thread {
    final MyGang gang;

    MyGangRefreshThread(MyGang target){
        gang = target;
    }

    @Override
    public final void run() {
        MyGang.refreshGangStats(gang);
        // Posting is skipped when finishing, paused, or a reload is pending, so stats never reach
        // an inactive screen.
        if (!gang.finishing && !gang.paused && !gang.needsReload)
            gang.reloadHandler.post(gang.statsRefreshTask);
    }
}
