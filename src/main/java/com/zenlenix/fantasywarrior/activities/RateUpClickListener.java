/*
 * Dashboard dialog button handler that builds the rating link from the server address and the
 * device id, tries to open it, and then clears the stored rate-us setting.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.preferences.AppState;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/**
 * Opens the rating link for free points and stops offering it, as ShoutOut's rating entry does.
 */
final class RateUpClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	RateUpClickListener(DashBoard dashBoard)
	{
		board = dashBoard;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		// A failure to start a viewer is swallowed, so the setting below is still cleared.
		try
		{
			board.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(board.getString(R.string.server_url) + "admin/rateup.aspx?imeiNumber="
					+ AppState.androidId)));
		}
		catch (Exception e)
		{
		}
		// animationsEnabled holds the rate-us flag that StartGame loads, so it is turned off only
		// when clearing the stored flag succeeds.
		if (SettingsStore.clearRateUs(board, "md_userdata"))
			ViewHelper.animationsEnabled = false;
	}
}
