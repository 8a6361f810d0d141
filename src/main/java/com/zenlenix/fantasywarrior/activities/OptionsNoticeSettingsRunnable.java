/*
 * Binds one Options screen to the static showNoticeSettings, so the call can be posted to a
 * handler and run later.
 */
package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs showNoticeSettings.
 */
final class OptionsNoticeSettingsRunnable implements Runnable {
    final Options options;

    OptionsNoticeSettingsRunnable(Options target){
        options = target;
    }

    @Override
    public void run() {
        Options.showNoticeSettings(options);
    }
}
