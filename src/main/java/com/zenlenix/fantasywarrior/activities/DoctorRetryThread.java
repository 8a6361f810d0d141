/*
 * Worker thread that runs Doctor.requestHealing, then posts hospitalRunnable to refreshHandler
 * unless exiting, paused or needsRefresh is set by then.
 */
package com.zenlenix.fantasywarrior.activities;

final class DoctorRetryThread extends Thread
{
	final Doctor doctor;
	DoctorRetryThread(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		Doctor.requestHealing(doctor);
		if(!doctor.exiting && !doctor.paused && !doctor.needsRefresh)
			doctor.refreshHandler.post(doctor.hospitalRunnable);
		return;
	}
}
