/*
 * Worker thread that sends a fight action through FightActions.sendFightAction, then hands the
 * follow-up to the UI. For modes 3 and 4, or when finishing is set, it starts a 400 ms timer that
 * waits for animation to end; otherwise it posts r at once. It then sets the shared
 * GameState.hoursTimerActive and secondsTimerActive flags, sleeping one second before each when
 * the matching TimerState timer reads zero minutes and zero seconds.
 */
package com.zenlenix.fantasywarrior.activities;

import java.util.Timer;

import com.app.state.TimerState;
import com.app.state.GameState;
import com.app.state.TimeField;

final class FightActionsTimerThread extends Thread
{
	private final byte mode;
	private final long delay;
	final FightActions actions;
	FightActionsTimerThread(final FightActions fightActions, final long lastResult, final byte mode)
	{
		super();
		this.actions = fightActions;
		this.delay = lastResult;
		this.mode = mode;
	}

	@Override
	public final void run()
	{
		FightActions.sendFightAction(actions, delay, mode);
		if((mode == 3 || mode == 4) || actions.finishing)
		{
			// The timer is stored on actions so that FightActionsTimerTask can cancel it and clear
			// the field.
			actions.timer = new Timer();
			actions.timer.scheduleAtFixedRate(new FightActionsTimerTask(this), 0L, 400L);
		}
		else
			actions.handleRun.post(actions.r);

		if(TimerState.hoursTimer.getUnit(TimeField.MINUTES) == 0 && TimerState.hoursTimer.getUnit(TimeField.SECONDS) == 0)
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e) { }
		}

		GameState.hoursTimerActive = true;
		// Mode 3 always sleeps here, while mode 4 sleeps only when secondsTimer is at 0:00; for
		// example, mode 4 at 0:05 sets the flag at once.
		if(mode == 3 || (mode == 4 && TimerState.secondsTimer.getUnit(TimeField.MINUTES) == 0 && TimerState.secondsTimer.getUnit(TimeField.SECONDS) == 0))
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
			}
		}
		GameState.secondsTimerActive = true;
		return;
	}
}
