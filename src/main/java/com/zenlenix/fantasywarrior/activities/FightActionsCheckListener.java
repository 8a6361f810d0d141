/*
 * Dialog click listener that sends the stored FightActions screen back to the fight through
 * returnToFight, whatever the button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsCheckListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	FightActionsCheckListener(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		actions.returnToFight();
		return;
	}
}
