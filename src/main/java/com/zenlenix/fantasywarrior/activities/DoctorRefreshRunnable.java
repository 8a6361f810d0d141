package com.zenlenix.fantasywarrior.activities;

final class DoctorRefreshRunnable implements Runnable
{
	final Doctor doctor;
	DoctorRefreshRunnable(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls Doctor.showHealingResult for this doctor.
		Doctor.showHealingResult(doctor);
		return;
	}
}
