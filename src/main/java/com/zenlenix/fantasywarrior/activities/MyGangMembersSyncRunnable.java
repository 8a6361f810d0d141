/*
 * Runnable that calls syncGangMembers for the given MyGang on whichever thread runs it.
 */
package com.zenlenix.fantasywarrior.activities;

final class MyGangMembersSyncRunnable implements Runnable {
    final MyGang gang;

    MyGangMembersSyncRunnable(MyGang target){
        gang = target;
    }

    @Override
    public void run() {
        MyGang.syncGangMembers(gang);
    }
}
