/*
 * Dialog click listener that calls finish on the armiesList held by the given ArmyListUpdater,
 * whichever button was pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class DialogHostFinishListener implements DialogInterface.OnClickListener
{
	final ArmyListUpdater host;
	DialogHostFinishListener(ArmyListUpdater armyListUpdater)
	{
		super();
		this.host = armyListUpdater;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i)
	{
		host.armiesList.finish();
		return;
	}
}
