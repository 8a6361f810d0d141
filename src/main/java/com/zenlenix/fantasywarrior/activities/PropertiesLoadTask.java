package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — opens the screen for the current selection.
 */
final class PropertiesLoadTask implements Runnable {

    final Properties properties;

    PropertiesLoadTask(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        // Which screen opens depends on the selection at run time, not at post time.
        properties.openSelectedScreen();
    }
}
