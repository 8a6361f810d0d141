/*
 * Runnable that dismisses the result's progressDialog if there is one, ignoring any exception. In
 * tutorial mode it also sets RESULT_OK on the result's context, resets AppState.index to 0 and
 * finishes the screen.
 */
package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;

import com.zenlenix.fantasywarrior.preferences.AppState;

final class FightResultDismissRunnable implements Runnable
{
	final FightResult result;
	FightResultDismissRunnable(FightResult fightResult)
	{
		super();
		this.result = fightResult;
	}

	@Override
	public final void run()
	{
		try
		{
			if (result.progressDialog != null)
				result.progressDialog.dismiss();
		}
		catch (Exception ignored)
		{
		}

		// The cast below needs result.context to be an Activity whenever tutorialMode is true.
		if(result.tutorialMode)
		{
			((Activity)result.context).setResult(Activity.RESULT_OK);
			AppState.index = 0;
			result.finish();
		}
		return;
	}

}
