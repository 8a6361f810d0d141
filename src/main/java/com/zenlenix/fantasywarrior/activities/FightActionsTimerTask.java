/*
 * Timer task, scheduled every 400 ms by FightActionsTimerThread, that does nothing while
 * actions.animating is true; on the first tick where it is false, it posts actions.r to handleRun.
 */
package com.zenlenix.fantasywarrior.activities;

import java.util.TimerTask;

final class FightActionsTimerTask extends TimerTask
{
	final FightActionsTimerThread thread;
	FightActionsTimerTask(final FightActionsTimerThread timerThread)
	{
		super();
		this.thread = timerThread;
	}

	@Override
	public final void run()
	{
		if(!thread.actions.animating)
		{
			thread.actions.handleRun.post(thread.actions.r);
			// Cancelling the shared timer and setting it to null stops further ticks, so r is
			// posted once per timer.
			thread.actions.timer.cancel();
			thread.actions.timer = null;
		}
		return;
	}
}
