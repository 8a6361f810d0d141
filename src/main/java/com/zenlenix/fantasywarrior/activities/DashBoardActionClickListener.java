package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Retry button of the failed-sync dialog: starts the sync again.
 */
final class DashBoardActionClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	DashBoardActionClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		DashBoard.showSyncProgress(board);
	}
}
