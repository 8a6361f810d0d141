package com.zenlenix.fantasywarrior.activities;

/**
 * Started by openSection: syncs the player, then lets onSyncFinished open the chosen section.
 */
final class DashBoardPostSyncThread extends Thread
{
	final DashBoard board;
	DashBoardPostSyncThread(DashBoard dashBoard)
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
