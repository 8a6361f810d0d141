/*
 * Startup thread that runs app configuration, launcher package lookup and preference loading in
 * that order, then posts splashTask to uiHandler.
 */
package com.zenlenix.fantasywarrior.activities;

import com.zenlenix.fantasywarrior.preferences.ViewHelper;

final class StartGameInitThread extends Thread {
    final StartGame activity;

    StartGameInitThread(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void run() {
        // If any step throws, the remaining steps and the splash post are skipped and
        // showStartupError is called instead.
        try {
            StartGame startGame = this.activity;
            StartGame.initAppConfig();
            ViewHelper.findLauncherPackage(this.activity);
            StartGame.loadPreferences(this.activity);
            this.activity.uiHandler.post(this.activity.splashTask);
        } catch (Exception unused) {
            this.activity.showStartupError();
        }
    }
}
