/*
 * Dialog key listener that finishes the host Activity on a back-key press; the context must be an
 * Activity, or the cast throws.
 */
package com.zenlenix.fantasywarrior.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	private final Context context;

	BackKeyListener(Context context) {
		this.context = context;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN&&keyCode == KeyEvent.KEYCODE_BACK){
			((Activity)context).finish();
		}
		// Returning false lets the dialog handle the key as well.
		return false;
	}

}
