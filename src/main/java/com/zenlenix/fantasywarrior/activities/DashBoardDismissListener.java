/*
 * Dialog click listener that keeps a DashBoard reference and returns from onClick without acting
 * on the dialog or the button index.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class DashBoardDismissListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	DashBoardDismissListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		return;
	}
}
