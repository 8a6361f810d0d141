/*
 * Dialog click listener that stops the player held in actions.mp if there is one, runs
 * FightActions.clearUnreachable, then finishes the screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class FightActionsExitListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	FightActionsExitListener(FightActions fightActions)
	{
		super();
		this.actions = fightActions;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		// MediaPlayer.stop throws IllegalStateException in some player states; it is swallowed so
		// clearUnreachable and finish below still run.
		try
		{
			if (actions.mp != null)
				actions.mp.stop();
		}
		catch (IllegalStateException e)
		{
		}

		FightActions.clearUnreachable(actions);
		actions.finish();
		return;
	}
}
