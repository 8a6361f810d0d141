/*
 * Counts down minutes and seconds, storing each plainly and XOR-masked with xorKey; every update
 * first checks the two agree and, on mismatch, resets to 59:59.
 */
package com.app.state;

public final class CountdownTimer {

	private int minutesKey;
	private int secondsKey;
	private int xorKey;
	private int minutes;
	private int seconds;

	// The keys are computed before xorKey is set, so a fresh timer fails its
	// first consistency check and resets to 59:59.
	public CountdownTimer() {
		minutesKey = xorKey ^ 0;
		secondsKey = xorKey ^ 0;
		xorKey = 0x312;
		minutes = 0;
		seconds = 0;
	}

	/**
	 * Keeps the plain and masked copies in step.
	 */
	private void reset() {
		minutes = 59;
		seconds = 59;
		minutesKey = 59 ^ xorKey;
		secondsKey = 59 ^ xorKey;
	}

	/**
	 * Returns the unmasked copies, not the plain fields; HOURS gives 0.
	 */
	public final int getUnit(TimeField unit) {
		int result = 0;
		if (unit == TimeField.MINUTES) {
			result = minutesKey ^ xorKey; // minutes
		} else if (unit == TimeField.SECONDS) {
			result = secondsKey ^ xorKey; // seconds
		}
		return result;
	}

	/**
	 * At :00 a minute is borrowed, so 2:00 becomes 1:59, and 0:00 becomes -1:59.
	 */
	public final void tick() {

		if (seconds == 0) {
			if (minutes == (minutesKey ^ xorKey) && seconds == (secondsKey ^ xorKey)) {
				minutes -= 1;
				seconds = 59;
				minutesKey = minutes ^ xorKey;
				secondsKey = seconds ^ xorKey;
			} else {
				reset();
			}
		} else {
			if (minutes == (minutesKey ^ xorKey) && seconds == (secondsKey ^ xorKey)) {
				seconds -= 1;
				secondsKey = seconds ^ xorKey;
			} else {
				reset();
			}
		}
	}

	/**
	 * 150 becomes 2:30; on a failed check the argument is ignored.
	 */
	public final void setTotalSeconds(int totalSeconds) {
		if (minutes == (minutesKey ^ xorKey) && seconds == (secondsKey ^ xorKey)) {
			minutes = totalSeconds / 60;
			seconds = totalSeconds % 60;
			minutesKey = minutes ^ xorKey;
			secondsKey = seconds ^ xorKey;
		} else {
			reset();
		}
	}

}
