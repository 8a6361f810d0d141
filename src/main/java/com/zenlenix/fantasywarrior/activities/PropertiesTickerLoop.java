package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — posts the cash update task once a second until the thread
 * is interrupted.
 */
final class PropertiesTickerLoop implements Runnable {

    final Properties properties;

    PropertiesTickerLoop(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        while (!Thread.currentThread().isInterrupted()) {
            properties.intelHandler.post(properties.cashRunnable);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // Restoring the interrupt after a cut-short sleep is what stops the loop; without
                // it the cash ticks would continue forever.
                Thread.currentThread().interrupt();
            }
        }
    }
}
