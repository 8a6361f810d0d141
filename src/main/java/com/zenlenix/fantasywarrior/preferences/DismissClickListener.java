/*
 * Button listener with no action of its own; the alert dialog dismisses itself after the click.
 */
package com.zenlenix.fantasywarrior.preferences;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}

}
