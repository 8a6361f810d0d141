/*
 * Background loop that, about once a second, updates game timers and ticks counters; interrupting
 * the thread ends the loop.
 */
package com.zenlenix.fantasywarrior.services;

import com.app.state.GameState;
import com.app.state.GameUtils;

final class UpdateThread extends Thread {
	final updateTimer timer;

     UpdateThread(final updateTimer u) {
		this.timer = u;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		try {
			while (true) {
				// Work is skipped until a profile is loaded, but the one-second sleep still runs.
				if (GameState.profile != null) {
					GameUtils.updateTimers();
					GameUtils.tickCounters();
				}
				sleep(1000);
			}
		} catch (final InterruptedException e) {
			// exit
		}
	}
}
