package com.zenlenix.fantasywarrior.activities;

/**
 * Posted after the server has checked a purchase: shows whether it was accepted.
 */
final class DashBoardFlagRefresher implements Runnable
{
	final DashBoard board;
	DashBoardFlagRefresher(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		DashBoard.showPurchaseResult(board);
	}
}
