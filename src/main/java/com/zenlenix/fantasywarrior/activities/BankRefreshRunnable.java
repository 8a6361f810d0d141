package com.zenlenix.fantasywarrior.activities;

final class BankRefreshRunnable implements Runnable {
    final Bank activity;

    BankRefreshRunnable(Bank bank) {
        this.activity = bank;
    }

    @Override
    public final void run() {
        // Timer texts are refreshed before the current stats each time this task runs.
        Bank.updateTimers(this.activity);
        Bank.updateCurrentStats(this.activity);
    }
}
