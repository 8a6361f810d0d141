package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/**
 * Yes button of the logout question: forgets the stored e-mail and password, so StartGame asks for them, and goes back to StartGame.
 */
final class LogoutClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	LogoutClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		try
		{
			board.refreshTimer.cancel();
		}
		catch (Exception e)
		{
		}
		board.refreshTimer = null;
		board.leaving = true;
		// "empty" is what SettingsStore returns when nothing is stored.
		SettingsStore.setEmail(board, "md_userdata", "empty");
		SettingsStore.setPassword(board, "md_userdata", "empty");
		ViewHelper.lastTitle = "";
		ViewHelper.lastMessage = "";
		board.startActivity(new Intent(board, StartGame.class));
		board.finish();
	}
}
