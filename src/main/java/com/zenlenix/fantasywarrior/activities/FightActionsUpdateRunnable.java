/*
 * Runnable that hands the stored FightActions screen to its static showActionResult method.
 */
package com.zenlenix.fantasywarrior.activities;

final class FightActionsUpdateRunnable implements Runnable
{
	final FightActions actions;
	FightActionsUpdateRunnable(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void run()
	{
		FightActions.showActionResult(actions);
		return;
	}
}
