/*
 * Posted once per downloaded image; each run applies one queued image to the grid on the UI
 * thread.
 */
package com.zenlenix.fantasywarrior.rows;

/**
 * Grid cell rendering task.
 * 
 */
final class GridRefreshTask implements Runnable {
    final ArmyListView grid;

    GridRefreshTask(final ArmyListView grid) {
        super();
        this.grid = grid;
    }

    @Override
    public void run() {
        grid.applyNextDrawable();
    }
}
