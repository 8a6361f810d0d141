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
		// Runnable that only calls Doctor.refreshDoctorView for this doctor.
		Doctor.refreshDoctorView(doctor);
		return;
	}
}
