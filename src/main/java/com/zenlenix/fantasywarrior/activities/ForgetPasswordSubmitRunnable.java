/*
 * Runnable that passes the stored ForgetPassword screen to its static showProgressMessage method
 * and keeps no other state.
 */
package com.zenlenix.fantasywarrior.activities;

final class ForgetPasswordSubmitRunnable implements Runnable
{
	final ForgetPassword password;
	ForgetPasswordSubmitRunnable(ForgetPassword forgetPassword)
	{
		super();
		this.password = forgetPassword;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls ForgetPassword.showProgressMessage.
		ForgetPassword.showProgressMessage(password);
		return;
	}
}
