package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * OK button of the conflicting-game alert: closes the dashboard.
 */
final class FinishClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	FinishClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		board.finish();
	}
}
