package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;

import com.zenlenix.fantasywarrior.R;

final class FightActionsThirdAlertRunnable implements Runnable
{
	final FightActions actions;
	FightActionsThirdAlertRunnable(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	/**
	 * Shows errorss in a dialog that cannot be cancelled. Only OK closes it, and OK returns
	 * to the fight.
	 */
	@Override
	public final void run()
	{
		(new AlertDialog.Builder(actions)).setTitle(actions.getString(R.string.dialog_title)).setMessage(actions.errorss).setPositiveButton(actions.getString(R.string.txt_ok),
				new FightActionsThirdAlertOkListener(this)).setCancelable(false).show();
		return;
	}
}
