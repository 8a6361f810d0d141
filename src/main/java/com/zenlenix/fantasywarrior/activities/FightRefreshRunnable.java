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
		// Refreshes the fight state first, then the fight list.
		Fight.refreshFightState(fight);
		Fight.refreshFightList(fight);
		return;
	}
}
