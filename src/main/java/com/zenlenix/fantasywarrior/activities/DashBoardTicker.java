/*
 * Background loop that posts the board's syncRunnable to its uiHandler, then sleeps one second,
 * repeating until its thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class DashBoardTicker implements Runnable
{
	final DashBoard board;
	DashBoardTicker(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void run()
	{
		while (!Thread.currentThread().isInterrupted())
		{
			board.uiHandler.post(board.syncRunnable);
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
				// sleep clears the interrupt flag when it throws, so setting it again lets the
				// loop condition see it and stop.
				Thread.currentThread().interrupt();
			}
		}

		return;
	}
}
