/*
 * Runnable that hands the stored FightActions screen to its static showGodfatherOfferResult
 * method.
 */
package com.zenlenix.fantasywarrior.activities;

final class FightActionsRefreshRunnable implements Runnable
{
	final FightActions actions;
	FightActionsRefreshRunnable(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void run()
	{
		FightActions.showGodfatherOfferResult(actions);
		return;
	}
}
