/*
 * Dialog click listener that logs a FlurryAgent event built from the screen name, the word Health
 * and ScreenNames.pointsPurchaseNo, then finishes the FightActions screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class HealthDismissListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	private final String screenName;
	HealthDismissListener(final FightActions fightActions, final String screenName)
	{
		super();
		this.actions = fightActions;
		this.screenName = screenName;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		// For screenName "Fight" the event reads "Fight Screen, Health, " followed by
		// pointsPurchaseNo; a null screenName gives "null Screen, Health, ...".
		FlurryAgent.onEvent((new StringBuilder(String.valueOf(screenName))).append(" Screen, ").append("Health").append(", ").append(ScreenNames.pointsPurchaseNo).toString());
		actions.finish();
		return;
	}
}
