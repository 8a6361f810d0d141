package com.zenlenix.fantasywarrior.activities;

final class DoctorInitRunnable implements Runnable
{
	final Doctor doctor;
	DoctorInitRunnable(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		// Loads the doctor data first, then updates the hospital state.
		Doctor.loadDoctorData(doctor);
		Doctor.updateHospitalState(doctor);
		return;
	}
}
