package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * OK button of the conflicting-software alert: opens the report screen for that package.
 */
final class MessageClickListener implements DialogInterface.OnClickListener
{
	final DashBoard board;
	private final String launcherPackage;
	MessageClickListener(DashBoard dashBoard, String launcherPackage)
	{
		board = dashBoard;
		this.launcherPackage = launcherPackage;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
	{
		DashBoard.reportError(board, launcherPackage);
	}
}
