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
		// Updates the current stats first, then the timer texts.
		Doctor.updateCurrentStats(doctor);
		Doctor.updateTimerTexts(doctor);
		return;
	}
}
