package com.zenlenix.fantasywarrior.activities;

final class FightSyncRunnable implements Runnable
{
	final Fight fight;
	FightSyncRunnable(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls Fight.buildMap for this fight.
		Fight.buildMap(fight);
		return;
	}
}
