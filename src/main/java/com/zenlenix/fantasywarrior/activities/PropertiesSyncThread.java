package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that syncs the state and then posts the energy update
 * task, unless the activity is finishing, paused or due for a refresh.
 */
final class PropertiesSyncThread extends Thread {

    final Properties properties;

    PropertiesSyncThread(Properties properties) {
        super();
        this.properties = properties;
    }

    @Override
    public final void run() {
        Properties.loadPropertyInfo(properties);
        // The flags are read after loadPropertyInfo returns; the sync always completes, and only the
        // energy update is dropped.
        if (properties.forceRestart || properties.paused || properties.needRestart) {
            // intentionally skip the UI update
        } else {
            properties.refreshHandler.post(properties.energyRunnable);
        }
    }
}
