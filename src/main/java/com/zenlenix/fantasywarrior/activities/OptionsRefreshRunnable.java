package com.zenlenix.fantasywarrior.activities;

final class OptionsRefreshRunnable implements Runnable {
    final Options options;

    OptionsRefreshRunnable(Options target){
        options = target;
    }

    @Override
    public void run() {
        // The timer labels are refreshed before the stat counters.
        Options.updateTimeLabels(options);
        Options.updateStatCounters(options);
    }
}
