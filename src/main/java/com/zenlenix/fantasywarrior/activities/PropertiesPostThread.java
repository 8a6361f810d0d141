package com.zenlenix.fantasywarrior.activities;

/**
 * Background thread that applies the given value and then posts the health
 * update task; any failure is ignored.
 */
final class PropertiesPostThread extends Thread {

    final Properties properties;
    private final int value;

    PropertiesPostThread(Properties properties, int value) {
        super();
        this.properties = properties;
        this.value = value;
    }

    @Override
    public final void run() {
        // If logInvalidPurchase throws, the health update is never posted; any exception, including one
        // from post, is swallowed silently.
        try {
            Properties.logInvalidPurchase(value);
            properties.energyHandle.post(properties.healthRunnable);
        } catch (Exception e) {
            // suppress
        }
    }
}
