/*
 * Background loop that posts the doctor's statsRunnable to its uiHandler, then sleeps one second,
 * repeating until its thread is interrupted.
 */
package com.zenlenix.fantasywarrior.activities;

final class DoctorPollingTicker implements Runnable
{
	final Doctor doctor;
	DoctorPollingTicker(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		while (!Thread.currentThread().isInterrupted())
		{
			doctor.uiHandler.post(doctor.statsRunnable);
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException e)
			{
				// sleep clears the interrupt flag when it throws, so setting it again lets the
				// while condition see it and end the loop.
				Thread.currentThread().interrupt();
			}
		}

		return;
	}
}
