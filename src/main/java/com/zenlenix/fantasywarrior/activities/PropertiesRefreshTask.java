package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — runs the two periodic update steps of {@link Properties}.
 */
final class PropertiesRefreshTask implements Runnable {

    final Properties properties;

    PropertiesRefreshTask(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        // The timer texts are always updated before the current stats, in that order on each
        // tick.
        Properties.updateTimers(properties);
        Properties.updateStats(properties);
    }
}
