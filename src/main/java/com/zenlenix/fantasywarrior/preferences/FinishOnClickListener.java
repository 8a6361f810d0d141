/*
 * Button listener that finishes the Activity it was given; any exception, such as a
 * ClassCastException for a non-Activity context, is silently ignored.
 */
package com.zenlenix.fantasywarrior.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	FinishOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		try {
			((Activity) context).finish();
		} catch (Exception exception) {

		}
	}

}
