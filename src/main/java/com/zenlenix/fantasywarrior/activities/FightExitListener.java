/*
 * Dialog click listener that finishes the stored Fight screen, whichever button was clicked.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightExitListener implements DialogInterface.OnClickListener
{
	final Fight fight;
	FightExitListener(Fight fight)
	{
		super();
		this.fight = fight;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		fight.finish();
		return;
	}
}
