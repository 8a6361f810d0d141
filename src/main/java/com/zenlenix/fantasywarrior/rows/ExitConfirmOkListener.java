/*
 * Handles OK on the exit dialog: the dialog's action code picks which screen type its context is
 * cast to and finished. After that, the dashboard is finished and the process is killed.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.DialogInterface;

import com.zenlenix.fantasywarrior.activities.DashBoard;
import com.zenlenix.fantasywarrior.activities.Fight;
import com.zenlenix.fantasywarrior.activities.FightActions;
import com.zenlenix.fantasywarrior.activities.Hitlist;
import com.zenlenix.fantasywarrior.activities.Jobs;
import com.zenlenix.fantasywarrior.activities.NationsMap;
import com.zenlenix.fantasywarrior.activities.Properties;
import com.zenlenix.fantasywarrior.activities.Weapons;
import com.zenlenix.fantasywarrior.preferences.AppState;

final class ExitConfirmOkListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	ExitConfirmOkListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	// Finishes the calling screen, then shuts the whole app down.
	public final void onClick(DialogInterface dialog , int id) {
		
		// The context must be an instance of the class matching the code, or the cast throws
		// ClassCastException; codes with no case go straight to the shutdown steps.
		switch (this.dialog.action) {

		case 1:
			((Jobs) this.dialog.context).finish();
			break;

		case 2:
			((FightActions) this.dialog.context).finish();
			break;

		case 3:
			this.dialog.dismiss();
			break;

		case 4:
			((Weapons) this.dialog.context).finish();
			break;

		case 5:
			((Properties) this.dialog.context).finish();
			break;

		case 6:
			this.dialog.dismiss();
			((Fight) this.dialog.context).finish();
			break;

		case 7:
			((Hitlist) this.dialog.context).finish();
			break;

		case 8:
			((NationsMap) this.dialog.context).finish();
			try {
				// Any exception from the DashBoard cast or its finish is swallowed, so the
				// shutdown steps below still run.
				if ((DashBoard) this.dialog.context != null) {
					((DashBoard) this.dialog.context).finish();
				}
			} catch (Exception npe) {

			}
			break;

		}
		// Reached for every action code, including 3 and codes with no case, so any OK press ends
		// the app whichever screen opened the dialog.
		AppState.dashBoard.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
