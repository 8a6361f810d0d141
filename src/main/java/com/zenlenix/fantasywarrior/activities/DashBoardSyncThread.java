package com.zenlenix.fantasywarrior.activities;

/**
 * Started when a section screen returns: syncs what the player did there.
 */
final class DashBoardSyncThread extends Thread
{
	final DashBoard board;
	DashBoardSyncThread(DashBoard dashBoard)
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
