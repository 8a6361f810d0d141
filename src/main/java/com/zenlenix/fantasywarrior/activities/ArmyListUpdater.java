package com.zenlenix.fantasywarrior.activities;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.rows.ArmyListView;

/**
 * Posted once the army list has loaded: closes the loading dialog, then shows the armies, or an
 * alert that closes the screen when the list could not be loaded.
 */
final class ArmyListUpdater implements Runnable
{
	final ArmiesList armiesList;

	ArmyListUpdater(ArmiesList list)
	{
		armiesList = list;
	}

	@Override
	public final void run()
	{
		try
		{
			if (armiesList.progressDialog != null)
				armiesList.progressDialog.dismiss();
		}
		catch (Exception e)
		{
		}

		// loadArmies leaves GameState.achievements null when the request or the parse failed.
		if (GameState.achievements == null)
		{
			new AlertDialog.Builder(armiesList).setTitle(armiesList.getString(R.string.dialog_title))
					.setMessage(armiesList.getString(R.string.msg_load_List_failed))
					.setPositiveButton(armiesList.getString(R.string.txt_ok), new DialogHostFinishListener(this)).show();
		}
		else
		{
			// Each army row is tagged with its Report and clicks go to ArmiesList.onClick.
			((LinearLayout) armiesList.findViewById(R.id.Army_List)).addView(new ArmyListView(armiesList, GameState.achievements));
		}
	}
}
