/*
 * Dialog click listener that calls FightActions.offerStaminaRefill for the stored screen, ignoring
 * the dialog and button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsReloadListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	FightActionsReloadListener(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		FightActions.offerStaminaRefill(actions);
		return;
	}
}
