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
        // The cash-and-stats refresh always runs before the stats refresh, in that order on each
        // tick.
        Properties.refreshCashAndStats(properties);
        Properties.refreshStats(properties);
    }
}
