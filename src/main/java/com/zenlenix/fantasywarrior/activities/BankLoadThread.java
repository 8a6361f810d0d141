/*
 * Background thread that loads bank data through Bank.loadBankInfo, then posts updateBankTask to
 * refreshHandler only while the activity is not finishing, paused or awaiting refresh.
 */
package com.zenlenix.fantasywarrior.activities;

final class BankLoadThread extends Thread {
    final Bank activity;

    BankLoadThread(Bank bank) {
        this.activity = bank;
    }

    @Override
    public final void run() {
        // An exception from loading or posting is swallowed, so the screen is left unchanged.
        try {
            Bank.loadBankInfo(this.activity);
            if (!this.activity.finishing && !this.activity.paused && !this.activity.needsRefresh) {
                this.activity.refreshHandler.post(this.activity.updateBankTask);
            }
        } catch (Exception e) {
        }
    }
}
