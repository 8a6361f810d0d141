package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;

import com.zenlenix.fantasywarrior.R;

final class FightActionsSecondAlertRunnable implements Runnable
{
	final FightActions actions;
	FightActionsSecondAlertRunnable(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	/**
	 * Shows statusMessage in a dialog that cannot be cancelled. Only OK closes it, and OK returns
	 * to the fight.
	 */
	@Override
	public final void run()
	{
		(new AlertDialog.Builder(actions)).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.statusMessage).setPositiveButton(actions.getString(R.string.txt_ok),
				new FightActionsSecondAlertOkListener(this)).setCancelable(false).show();
		return;
	}
}
