/*
 * Dialog click listener that calls FightActions.finishCallingScreen, starts InAppProduts with
 * "inAppFrom" set to "FightActions", then logs a FlurryAgent Stamina event ending in
 * ScreenNames.pointsPurchaseYes. It differs from HealthPurchaseListener only in the "Stamina"
 * label.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.zenlenix.fantasywarrior.preferences.ScreenNames;

final class StaminaPurchaseListener implements DialogInterface.OnClickListener
{
	final FightActions actions;
	private final String screenName;
	StaminaPurchaseListener(final FightActions fightActions, final String screenName)
	{
		super();
		this.actions = fightActions;
		this.screenName = screenName;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		// Closes the calling screen before starting the in-app products screen.
		FightActions.finishCallingScreen(actions);
		final Intent intent = new Intent(actions, InAppProduts.class);
		// The extra is the fixed string "FightActions" and not screenName, so every click sends
		// the same value whatever screen name was given.
		intent.putExtra("inAppFrom", "FightActions");
		actions.startActivity(intent);
		// For example, screenName "Fight" logs "Fight Screen, Stamina, " followed by
		// pointsPurchaseYes.
		FlurryAgent.onEvent((new StringBuilder(String.valueOf(screenName))).append(" Screen, ").append("Stamina").append(", ").append(ScreenNames.pointsPurchaseYes).toString());
		return;
	}
}
