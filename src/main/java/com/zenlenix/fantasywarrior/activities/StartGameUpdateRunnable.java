/*
 * Runnable wrapper that calls StartGame.showIntroScreen on the captured StartGame activity each
 * time it is executed.
 */
package com.zenlenix.fantasywarrior.activities;

final class StartGameUpdateRunnable implements Runnable {
    final StartGame activity;

    StartGameUpdateRunnable(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void run() {
        StartGame.showIntroScreen(this.activity);
    }
}
