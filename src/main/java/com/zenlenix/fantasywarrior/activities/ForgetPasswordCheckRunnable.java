/*
 * Runnable that hands the stored ForgetPassword screen to its static showResult method and keeps
 * no other state.
 */
package com.zenlenix.fantasywarrior.activities;

final class ForgetPasswordCheckRunnable implements Runnable
{
	final ForgetPassword password;
	ForgetPasswordCheckRunnable(ForgetPassword forgetPassword)
	{
		super();
		this.password = forgetPassword;
	}

	@Override
	public final void run()
	{
		// Runnable that only calls ForgetPassword.showResult.
		ForgetPassword.showResult(password);
		return;
	}
}
