/*
 * OK-button listener for the dialog that FightActionsThirdAlertRunnable builds; it reaches the
 * FightActions screen through that runnable's actions field and calls returnToFight.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsThirdAlertOkListener implements DialogInterface.OnClickListener
{
	final FightActionsThirdAlertRunnable runnable;
	FightActionsThirdAlertOkListener(final FightActionsThirdAlertRunnable runnable)
	{
		super();
		this.runnable = runnable;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		runnable.actions.returnToFight();
		return;
	}
}
