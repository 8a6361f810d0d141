/*
 * OK-button listener for the dialog that FightActionsAlertRunnable builds; it reaches the
 * FightActions screen through that runnable's actions field and calls returnToFight.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsAlertOkListener implements DialogInterface.OnClickListener
{
	final FightActionsAlertRunnable runnable;
	FightActionsAlertOkListener(FightActionsAlertRunnable fightActionsAlertRunnable)
	{
		super();
		this.runnable = fightActionsAlertRunnable;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		runnable.actions.returnToFight();
		return;
	}
}
