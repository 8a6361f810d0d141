package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Quit button shown after the account was reset: closes the dashboard.
 */
final class ExitClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	ExitClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		board.finish();
	}
}
