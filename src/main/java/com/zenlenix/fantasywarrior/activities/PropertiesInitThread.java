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
        properties.syncStats();
        // This is posted only after syncStats returns, so the gang update runs after loading has
        // finished.
        properties.cashHandle.post(properties.gangRunnable);
    }
}
