package com.zenlenix.fantasywarrior.activities;

import com.app.model.Facility;

/**
 * Background thread that confirms the trade for the given facility and then
 * posts the stamina update task.
 */
final class PropertiesRenderThread extends Thread {

    final Properties properties;
    private final Facility placement;
    private final int posX;
    private final int posY;

    PropertiesRenderThread(Properties properties,
            Facility placement, int posX, int posY) {
        super();
        this.properties = properties;
        this.placement = placement;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final void run() {
        // There are no lifecycle or exception checks: the stamina task is posted after every
        // switchProps that returns, and not at all if it throws.
        properties.switchProps(placement, posX, posY, true);
        properties.refreshHandler.post(properties.staminaRunnable);
    }
}
