/*
 * Worker thread that runs Doctor.loadHospitalInfo, then posts doctorRunnable to refreshHandler
 * unless exiting, paused or needsRefresh is set when loading returns.
 */
package com.zenlenix.fantasywarrior.activities;

final class DoctorCheckThread extends Thread
{
	final Doctor doctor;
	DoctorCheckThread(Doctor doctor)
	{
		super();
		this.doctor = doctor;
	}

	@Override
	public final void run()
	{
		Doctor.loadHospitalInfo(doctor);
		if(!doctor.exiting && !doctor.paused && !doctor.needsRefresh)
			doctor.refreshHandler.post(doctor.doctorRunnable);
		return;
	}
}
