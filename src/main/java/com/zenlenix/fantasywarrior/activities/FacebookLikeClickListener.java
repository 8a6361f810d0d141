package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the game's Facebook page for the free respect points offer.
 */
final class FacebookLikeClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	FacebookLikeClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		board.startActivity(new Intent(board, FacebookLikePage.class));
	}
}
