/*
 * Dialog click listener that finishes the stored FightActions screen, whichever button was
 * clicked.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsFinishListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	FightActionsFinishListener(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		actions.finish();
		return;
	}
}
