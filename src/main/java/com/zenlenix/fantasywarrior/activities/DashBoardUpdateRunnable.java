package com.zenlenix.fantasywarrior.activities;

/**
 * Posted after a sync: opens the section chosen before the sync, or offers a retry.
 */
final class DashBoardUpdateRunnable implements Runnable
{
	final DashBoard board;
	DashBoardUpdateRunnable(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		DashBoard.onSyncFinished(board);
	}
}
