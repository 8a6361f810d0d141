/*
 * Runnable that calls StartGame.signIn and, if sign-in throws any exception, reports it through
 * the activity's showStartupError.
 */
package com.zenlenix.fantasywarrior.activities;

final class StartGameLoadRunnable implements Runnable {
    final StartGame activity;

    StartGameLoadRunnable(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void run() {
        try {
            StartGame.signIn(this.activity);
        } catch (Exception unused) {
            this.activity.showStartupError();
        }
    }
}
