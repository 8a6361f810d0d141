package com.zenlenix.fantasywarrior.activities;

/**
 * Named runnable — loads the stats and starts the loader.
 */
final class SelectNationToFightRefreshTask implements Runnable {

    final SelectNationToFight selectNationToFight;

    SelectNationToFightRefreshTask(SelectNationToFight selectNationToFight) {
        this.selectNationToFight = selectNationToFight;
    }

    @Override
    public final void run() {
        // The timer texts are always updated before the current stats, in the same order on every run.
        SelectNationToFight.updateTimeTexts(selectNationToFight);
        SelectNationToFight.updateCurrentStats(selectNationToFight);
    }
}
