/*
 * Background thread that runs Bank.performTransaction with the captured amount and type, posts
 * updateTimersTask unless the activity is finishing, paused or awaiting refresh, then sets
 * GameState.minutesTimerActive.
 */
package com.zenlenix.fantasywarrior.activities;

import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.TimeField;

final class BankTransactionThread extends Thread {
    private final double amount;
    private final byte type;
    final Bank activity;

    BankTransactionThread(Bank bank, double d, byte b2) {
        this.activity = bank;
        this.amount = d;
        this.type = b2;
    }

    @Override
    public final void run() {
        Bank.performTransaction(this.activity, this.amount, this.type);
        if (!this.activity.finishing && !this.activity.paused && !this.activity.needsRefresh) {
            this.activity.refreshHandler.post(this.activity.updateTimersTask);
        }
        // wait a second while the timer reads 0:00
        if (TimerState.minutesTimer.getUnit(TimeField.MINUTES) == 0 && TimerState.minutesTimer.getUnit(TimeField.SECONDS) == 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
        // Set last, after the optional one-second pause, so the minutes timer turns active only
        // once the transaction and any zero-reading wait are done.
        GameState.minutesTimerActive = true;
    }
}
