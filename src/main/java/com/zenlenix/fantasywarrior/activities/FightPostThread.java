/*
 * Worker thread that runs Fight.loadFights, then posts mapRunnable and listRunnable, in that
 * order, to workHandler unless finishing, paused or needsRefresh is set.
 */
package com.zenlenix.fantasywarrior.activities;

final class FightPostThread extends Thread
{
	final Fight fight;
	FightPostThread(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void run()
	{
		Fight.loadFights(fight);
		if(!fight.finishing && !fight.paused && !fight.needsRefresh)
		{
			fight.workHandler.post(fight.mapRunnable);
			fight.workHandler.post(fight.listRunnable);
		}
		return;
	}
}
