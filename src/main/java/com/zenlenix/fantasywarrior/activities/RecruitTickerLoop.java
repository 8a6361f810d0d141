package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the stats task once a second until the thread is
 * interrupted.
 */
final class RecruitTickerLoop implements Runnable {

    final Recruit recruit;

    RecruitTickerLoop(Recruit recruit) {
        this.recruit = recruit;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            recruit.handler.post(recruit.statsRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // Restoring the interrupt status is what ends the loop; a swallowed interrupt
                // would keep posting stats every second.
                Thread.currentThread().interrupt();
            }
        }
    }
}
