package com.zenlenix.fantasywarrior.activities;

/**
 * Started by showSyncProgress: syncs the player with no section recorded.
 */
final class DashBoardResumeSyncThread extends Thread
{
	final DashBoard board;
	DashBoardResumeSyncThread(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		board.syncPlayerData();
		// The result is shown only while the dashboard is still in front.
		if (!board.leaving)
			board.mainHandler.post(board.statsRunnable);
	}
}
