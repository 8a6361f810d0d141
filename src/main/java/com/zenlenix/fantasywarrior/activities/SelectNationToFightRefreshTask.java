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
        // Stats are always loaded before the loader starts, in the same order on every run.
        SelectNationToFight.loadStats(selectNationToFight);
        SelectNationToFight.startLoader(selectNationToFight);
    }
}
