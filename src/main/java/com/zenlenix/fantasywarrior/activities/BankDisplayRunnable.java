/*
 * Runnable wrapper that calls Bank.showBankInfo on the captured Bank activity each time it runs.
 */
package com.zenlenix.fantasywarrior.activities;

final class BankDisplayRunnable implements Runnable {
    final Bank activity;

    BankDisplayRunnable(Bank bank) {
        this.activity = bank;
    }

    @Override
    public final void run() {
        Bank.showBankInfo(this.activity);
    }
}
