/*
 * Runnable wrapper that calls TransferRespectPoints.refreshPoints on the captured activity each
 * time it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class TransferRespectPointsRunnable implements Runnable {
    final TransferRespectPoints activity;

    TransferRespectPointsRunnable(TransferRespectPoints transferRespectPoints) {
        this.activity = transferRespectPoints;
    }

    @Override
    public final void run() {
        TransferRespectPoints.refreshPoints(this.activity);
    }
}
