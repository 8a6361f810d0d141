package com.zenlenix.fantasywarrior.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The receiver that CustomUncaughtException hands to the push set-up: the push service sends it
 * what it receives. Nothing in the app reacts to a push, so each one is only logged.
 */
public final class IntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("IntentReceiver", "Push received: " + intent.getAction() + " " + intent.getExtras());
	}
}
