/*
 * Background thread that releases any player already in actions.mp, creates one for the punch
 * sound, passes the music stream volume from actions.mgr as both channel volumes and starts it.
 * Exceptions are swallowed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zenlenix.fantasywarrior.R;

final class PunchSoundThread extends Thread
{
	final FightActions actions;
	PunchSoundThread(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void run()
	{
		try
		{
			if (actions.mp != null)
			{
				// The old player is released before the field is overwritten, so it is not left
				// holding its resources.
				actions.mp.release();
			}
			actions.mp = MediaPlayer.create(actions, R.raw.punch);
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
