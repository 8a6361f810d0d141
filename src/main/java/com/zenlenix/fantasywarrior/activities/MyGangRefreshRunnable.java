/*
 * Runnable that refreshes the gang data and then the stats views, in that order, each time it
 * runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangRefreshRunnable implements Runnable {
    final MyGang gang;

    MyGangRefreshRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.refreshGangData(gang);
        MyGang.refreshStatsViews(gang);
    }
}
