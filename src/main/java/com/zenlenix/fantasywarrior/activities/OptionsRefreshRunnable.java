package com.zenlenix.fantasywarrior.activities;

final class OptionsRefreshRunnable implements Runnable {
    final Options options;

    OptionsRefreshRunnable(Options target){
        options = target;
    }

    @Override
    public void run() {
        // Options are refreshed before their stats.
        Options.refreshOptions(options);
        Options.refreshOptionsStats(options);
    }
}
