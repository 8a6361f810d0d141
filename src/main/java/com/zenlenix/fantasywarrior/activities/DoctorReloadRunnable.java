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
		// Runnable that only calls Doctor.showHospitalInfo for this doctor.
		Doctor.showHospitalInfo(doctor);
		return;
	}
}
