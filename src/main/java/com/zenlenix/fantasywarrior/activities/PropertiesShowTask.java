/*
 * Runnable that hands the Properties activity and its selected property to onTradeFinished.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — opens the currently selected property.
 */
final class PropertiesShowTask implements Runnable {

    final Properties properties;

    PropertiesShowTask(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        // selectedProperty is read when the task runs, not when it is posted.
        Properties.onTradeFinished(properties, properties.selectedProperty);
    }
}
