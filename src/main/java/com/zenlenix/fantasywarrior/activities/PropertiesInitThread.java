package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that loads the stats and then posts the gang update task.
 */
final class PropertiesInitThread extends Thread {

    final Properties properties;

    PropertiesInitThread(Properties properties) {
        super();
        this.properties = properties;
    }

    @Override
    public final void run() {
        properties.loadStats();
        // This is posted only after loadStats returns, so the gang update runs after loading has
        // finished.
        properties.cashHandler.post(properties.updateGangRunnable);
    }
}
