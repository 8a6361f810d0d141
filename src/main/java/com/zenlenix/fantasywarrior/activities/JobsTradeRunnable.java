/*
 * When run, shows the purchase result for whatever pendingItem holds on the Jobs screen at that
 * moment.
 */
package com.zenlenix.fantasywarrior.activities;

final class JobsTradeRunnable implements Runnable {
    final Jobs jobs;

    JobsTradeRunnable(final Jobs jobs) {
        this.jobs = jobs;
    }

    @Override
    public final void run() {
        Jobs.showPurchaseResult(this.jobs, this.jobs.pendingItem);
    }
}
