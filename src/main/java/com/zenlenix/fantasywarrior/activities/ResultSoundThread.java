/*
 * Background thread that plays fight_lost when the "result" entry of resultMap equals "lost" in
 * any case, and fight_won otherwise, at the music stream volume. Any exception is swallowed,
 * including one thrown for a null entry.
 */
package com.zenlenix.fantasywarrior.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zenlenix.fantasywarrior.R;

final class ResultSoundThread extends Thread
{
	final FightActions actions;
	ResultSoundThread(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void run()
	{
		try
		{
			// Example: "Lost" or "LOST" select fight_lost, while "won", "draw" or any other text
			// select fight_won.
			if (((String) actions.resultMap.get("result")).toLowerCase().equals("lost"))
				actions.mp = MediaPlayer.create(actions, R.raw.fight_lost);
			else
				actions.mp = MediaPlayer.create(actions, R.raw.fight_won);
			final int streamVolume = actions.mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			actions.mp.setVolume(streamVolume, streamVolume);
			actions.mp.start();
		}
		catch (Exception ignored)
		{
		}

		return;
	}
}
