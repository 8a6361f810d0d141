package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — shows the properties on the thread it is posted to.
 */
final class PropertiesUpdateTask implements Runnable {

    final Properties properties;

    PropertiesUpdateTask(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        // No state checks; showProperties runs on the thread of whichever handler posted this
        // task.
        properties.showProperties();
    }
}
