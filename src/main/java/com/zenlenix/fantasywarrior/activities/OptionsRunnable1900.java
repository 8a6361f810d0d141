package com.zenlenix.fantasywarrior.activities;

/**
 * Handler callback that runs refreshOptionsView.
 */
final class OptionsRunnable1900 implements Runnable {
    final Options options;

    OptionsRunnable1900(Options target){
        options = target;
    }

    @Override
    public void run() {
        Options.showNoticeSettings(options);
    }
}
