package com.zenlenix.fantasywarrior.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs UpdateThread, which ticks the regeneration timers once a second, from start to stop.
 */
public final class updateTimer extends Service {
	private UpdateThread thread;

	@Override
	public final void onCreate() {
		super.onCreate();
		thread = new UpdateThread(this);
		thread.start();
	}

	@Override
	public final void onDestroy() {
		thread.interrupt();
		super.onDestroy();
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
