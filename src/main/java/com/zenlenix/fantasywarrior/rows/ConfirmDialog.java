/*
 * Builds an exit confirmation dialog that keeps its action code and context so the OK listener can
 * finish the matching screen, while Cancel only dismisses it.
 */
package com.zenlenix.fantasywarrior.rows;

import android.app.AlertDialog;
import android.content.Context;

import com.zenlenix.fantasywarrior.R;

public final class ConfirmDialog extends AlertDialog {

	int action;
	Context context;

	public ConfirmDialog(Context context , int action) {
		super(context);
		this.action=action;
		this.context=context;
		
		setTitle(context.getString(R.string.dialog_title));
		setMessage(context.getString(R.string.msg_exit_game));
		setButton(context.getString(R.string.txt_ok), new ExitConfirmOkListener(this));
		setButton2(context.getString(R.string.txt_cancel),new ExitCancelListener(this));
		
	}

}
