package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — refreshes the error report screen.
 */
final class ReportErrRefreshTask implements Runnable {

    final ReportErr reportErr;

    ReportErrRefreshTask(ReportErr reportErr) {
        this.reportErr = reportErr;
    }

    @Override
    public final void run() {
        // No checks; the refresh runs whenever and wherever this task is posted.
        reportErr.finishReport();
    }
}
