/*
 * Worker thread that runs Fight.loadFights, then posts mapRunnable alone to workHandler unless
 * finishing, paused or needsRefresh is set.
 */
package com.zenlenix.fantasywarrior.activities;

final class FightUpdateThread extends Thread
{
	final Fight fight;
	FightUpdateThread(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void run()
	{
		Fight.loadFights(fight);
		if(!fight.finishing && !fight.paused && !fight.needsRefresh)
			fight.workHandler.post(fight.mapRunnable);
		return;
	}
}
