/*
 * Dialog click listener that calls SettingsStore.clearLikeDialog for the board with the key
 * "md_userdata" and, when that returns true, sets the shared static ViewHelper.pendingRefresh to
 * false.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

final class DashBoardUserDataListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	DashBoardUserDataListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		final boolean clearedDialog = SettingsStore.clearLikeDialog(board, "md_userdata");

		if(clearedDialog)
			ViewHelper.pendingRefresh = false;

		return;
	}
}
