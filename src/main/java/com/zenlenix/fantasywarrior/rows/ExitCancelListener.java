/*
 * Cancel-button handler for ConfirmDialog that only dismisses the dialog and leaves the app
 * running.
 */
package com.zenlenix.fantasywarrior.rows;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	final ConfirmDialog dialog;

	ExitCancelListener(ConfirmDialog context) {
		this.dialog = context;

	}

	public final void onClick(DialogInterface dialog, int which) {
		
			this.dialog.dismiss();
	}

}
