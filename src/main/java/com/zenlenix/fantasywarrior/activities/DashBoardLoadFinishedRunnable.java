package com.zenlenix.fantasywarrior.activities;

/**
 * Posted by the poll task: starts a sync of the player's offline progress when one is due.
 */
final class DashBoardLoadFinishedRunnable implements Runnable
{
	final DashBoard board;
	DashBoardLoadFinishedRunnable(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		DashBoard.showSyncProgress(board);
	}
}
