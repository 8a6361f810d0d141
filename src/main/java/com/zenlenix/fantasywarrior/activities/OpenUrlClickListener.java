package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

/**
 * Download button of the update notice: opens the update link.
 */
final class OpenUrlClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	OpenUrlClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		// If no activity can handle the link, the click does nothing.
		try
		{
			board.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.blankFour)));
		}
		catch (Exception e)
		{
		}
	}
}
