package com.zenlenix.fantasywarrior.activities;

final class FightUpdateRunnable implements Runnable
{
	final Fight fight;
	FightUpdateRunnable(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls Fight.showFights for this fight.
		Fight.showFights(fight);
		return;
	}
}
