/*
 * Background thread that sends the captured amount text to the activity's targetId through
 * sendPoints, then posts updateRunnable unless sendPending, paused or stopped is set.
 */
package com.zenlenix.fantasywarrior.activities;

final class TransferRespectPointsThread extends Thread {
    private final String amountText;
    final TransferRespectPoints activity;

    TransferRespectPointsThread(TransferRespectPoints transferRespectPoints, String str) {
        this.activity = transferRespectPoints;
        this.amountText = str;
    }

    @Override
    public final void run() {
        // targetId is read when the thread runs, not when the thread is built.
        TransferRespectPoints.sendPoints(this.activity, this.amountText, this.activity.targetId);
        if (!this.activity.sendPending && !this.activity.paused && !this.activity.stopped) {
            this.activity.handler.post(this.activity.updateRunnable);
        }
    }
}
