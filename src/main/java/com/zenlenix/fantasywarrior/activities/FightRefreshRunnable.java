package com.zenlenix.fantasywarrior.activities;

final class FightRefreshRunnable implements Runnable
{
	final Fight fight;
	FightRefreshRunnable(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void run()
	{
		// Refreshes the current stats first, then the timer texts.
		Fight.updateCurrentStats(fight);
		Fight.updateTimers(fight);
		return;
	}
}
