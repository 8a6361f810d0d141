/*
 * Dialog click listener that keeps a long delay (passed in as lastResult) and a byte mode from
 * construction and, on click, calls performFightAction with them.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsRepeatListener implements DialogInterface.OnClickListener
{
	private final byte mode;
	private final long delay;
	final FightActions actions;
	FightActionsRepeatListener(final FightActions fightActions, final long lastResult, final byte mode)
	{
		super();
		this.actions = fightActions;
		this.delay = lastResult;
		this.mode = mode;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		actions.performFightAction(delay, mode);
		return;
	}
}
