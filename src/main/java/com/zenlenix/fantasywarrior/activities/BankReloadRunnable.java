/*
 * Runnable wrapper that calls Bank.showTransactionResult on the captured Bank activity each time
 * it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class BankReloadRunnable implements Runnable {
    final Bank activity;

    BankReloadRunnable(Bank bank) {
        this.activity = bank;
    }

    @Override
    public final void run() {
        Bank.showTransactionResult(this.activity);
    }
}
