package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — dismisses the loading dialog, if any, and returns to the
 * start.
 */
final class PropertiesDismissTask implements Runnable {

    final Properties properties;

    PropertiesDismissTask(Properties properties) {
        this.properties = properties;
    }

    @Override
    public final void run() {
        // A failing dismiss is swallowed here so that returnToStart below always runs, whether or
        // not a dialog exists.
        try {
            if (properties.progressDialog != null) {
                properties.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // suppress
        }
        properties.returnToStart();
    }
}
