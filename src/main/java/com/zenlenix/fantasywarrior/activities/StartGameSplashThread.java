/*
 * Thread that creates a MediaPlayer for the splash sound resource and starts it at a volume taken
 * from the audio manager.
 */
package com.zenlenix.fantasywarrior.activities;

import android.media.MediaPlayer;

import com.zenlenix.fantasywarrior.R;

final class StartGameSplashThread extends Thread {
    final StartGame activity;

    StartGameSplashThread(StartGame startGame) {
        this.activity = startGame;
    }

    @Override
    public final void run() {
        // Any failure, such as create returning null, is swallowed and no sound plays.
        try {
            this.activity.mediaPlayer = MediaPlayer.create(this.activity, R.raw.splash);
            // Stream type 3 is AudioManager.STREAM_MUSIC; its volume is passed unchanged to both
            // channels.
            int streamVolume = this.activity.audioManager.getStreamVolume(3);
            this.activity.mediaPlayer.setVolume(streamVolume, streamVolume);
            this.activity.mediaPlayer.start();
        } catch (Exception unused) {
        }
    }
}
