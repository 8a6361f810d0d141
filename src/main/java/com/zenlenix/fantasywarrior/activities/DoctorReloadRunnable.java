package com.zenlenix.fantasywarrior.activities;

final class DoctorReloadRunnable implements Runnable
{
	final Doctor doctor;
	DoctorReloadRunnable(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls Doctor.reloadDoctor for this doctor.
		Doctor.reloadDoctor(doctor);
		return;
	}
}
