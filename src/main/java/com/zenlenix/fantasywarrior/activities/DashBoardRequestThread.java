package com.zenlenix.fantasywarrior.activities;

/**
 * Sends a finished purchase to the server off the UI thread, then posts the result.
 */
final class DashBoardRequestThread extends Thread
{
	final DashBoard board;
	private final String productId;
	private final String orderId;
	private final String signedData;
	private final String signature;

	DashBoardRequestThread(DashBoard dashBoard, String productId, String orderId, String signedData, String signature)
	{
		board = dashBoard;
		this.productId = productId;
		this.orderId = orderId;
		this.signedData = signedData;
		this.signature = signature;
	}

	@Override
	public final void run()
	{
		DashBoard.verifyPurchase(board, productId, orderId, signedData, signature);
		if (!board.leaving)
			board.mainHandler.post(board.purchaseRunnable);
	}
}
