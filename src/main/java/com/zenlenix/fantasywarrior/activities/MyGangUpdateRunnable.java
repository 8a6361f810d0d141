/*
 * Runnable that calls reloadGangInfo for the given MyGang on whichever thread runs it.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangUpdateRunnable implements Runnable {
    final MyGang gang;

    MyGangUpdateRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.reloadGangInfo(gang);
    }
}
