/*
 * Dialog click listener that calls FightActions.offerHealthRefill for the stored screen, ignoring
 * the dialog and button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsSyncListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	FightActionsSyncListener(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		FightActions.offerHealthRefill(actions);
		return;
	}
}
