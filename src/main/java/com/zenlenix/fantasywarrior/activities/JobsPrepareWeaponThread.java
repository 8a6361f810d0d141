/*
 * Worker thread that buys the given quantity of a Session item through Jobs.buyItem, waits half a
 * second, then posts purchaseResultRunnable to jobHandler unless the screen is exiting, paused or
 * set to reload on restart.
 */
package com.zenlenix.fantasywarrior.activities;

import android.util.Log;

import com.app.model.Session;

final class JobsPrepareWeaponThread extends Thread {
    final Jobs jobs;
    private final Session trade;
    private final int quantity;

    JobsPrepareWeaponThread(final Jobs jobs, final Session trade, final int quantity) {
        super();
        this.jobs = jobs;
        this.trade = trade;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        try {
            Jobs.buyItem(this.jobs, this.trade, this.quantity);
            Thread.sleep(500L);
        } catch (Exception e) {
            // If buyItem throws, the half-second sleep is skipped and only the exception message
            // is logged before the post check.
            Log.e("prepareAndTradeWeapon: ", e.getMessage());
        }

        // purchaseResultRunnable is posted even after a failed trade, as long as the screen is active.
        if (!this.jobs.exiting && !this.jobs.paused && !this.jobs.reloadOnRestart) {
            this.jobs.jobHandler.post(this.jobs.purchaseResultRunnable);
        }
    }
}
