/*
 * Background thread that creates a MediaPlayer for the fight sound, stores it in actions.mp,
 * passes the music stream volume read from actions.mgr as both channel volumes and starts
 * playback. Any exception is swallowed, so a sound failure does not stop the screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zenlenix.fantasywarrior.R;

final class FightMusicThread extends Thread
{
	final FightActions actions;
	FightMusicThread(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void run()
	{
		try
		{
			actions.mp = MediaPlayer.create(actions, R.raw.fight);
			final int streamVolume = actions.mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			actions.mp.setVolume(streamVolume, streamVolume);
			actions.mp.start();
		}
		catch (Exception e)
		{
		}
		return;
	}
}
