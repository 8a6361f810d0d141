package com.zenlenix.fantasywarrior.activities;

import com.zenlenix.fantasywarrior.preferences.ViewHelper;

import java.util.TimerTask;

/**
 * Runs every two minutes while the dashboard is open. A conflicting app ends the polling and
 * opens the report screen; otherwise the player's timers and values are brought up to date and
 * a sync is started when one is due.
 */
final class DashBoardPollTask extends TimerTask
{
	final DashBoard board;
	DashBoardPollTask(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		String launcherPackage = ViewHelper.findLauncherPackage(board);
		if (!launcherPackage.equals(""))
		{
			// The same steps as the dashboard's other exit paths: stop the timer, then leave.
			cancel();
			DashBoard.clearRefreshTimer(board);
			DashBoard.markLeaving(board);
			DashBoard.reportError(board, launcherPackage);
			return;
		}
		DashBoard.updatePlayerState();
		if (!board.leaving)
			board.mainHandler.post(board.gangRunnable);
	}
}
