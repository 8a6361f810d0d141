package com.zenlenix.fantasywarrior.activities;

final class BankRefreshRunnable implements Runnable {
    final Bank activity;

    BankRefreshRunnable(Bank bank) {
        this.activity = bank;
    }

    @Override
    public final void run() {
        // Cash is refreshed before level each time this task runs.
        Bank.refreshCash(this.activity);
        Bank.refreshLevel(this.activity);
    }
}
