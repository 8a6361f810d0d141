/*
 * Worker thread that calls FightActions.availGodfatherOffer with the given mode and a fixed count
 * of 5, then posts finishThread to the handler unless finishing is set.
 */
package com.zenlenix.fantasywarrior.activities;

final class FightActionsTimedThread extends Thread
{
	private final int count;
	private final byte mode;
	final FightActions actions;
	FightActionsTimedThread(final FightActions fightActions, final byte mode)
	{
		super();
		this.actions = fightActions;
		this.mode = mode;
		count = 5;
	}

	@Override
	public final void run()
	{
		FightActions.availGodfatherOffer(actions, mode, count);
		if(!actions.finishing)
			actions.handler.post(actions.finishThread);
		return;
	}
}
