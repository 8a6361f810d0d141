package com.zenlenix.fantasywarrior.activities;

/**
 * Posted each second by DashBoardTicker: redraws the current stats and the timer labels.
 */
final class DashBoardRefresher implements Runnable
{
	final DashBoard board;
	DashBoardRefresher(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		DashBoard.updateCurrentStats(board);
		DashBoard.updateTimerTexts(board);
	}
}
