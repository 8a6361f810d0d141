/*
 * Worker thread that posts messageRunnable to the screen's handler, runs
 * ForgetPassword.requestPasswordReset on this thread, then posts alertRunnable. Each post is
 * skipped if exitRequested is set at that moment.
 */
package com.zenlenix.fantasywarrior.activities;

final class ForgetPasswordSendThread extends Thread
{
	final ForgetPassword password;
	private final String text;
	ForgetPasswordSendThread(final ForgetPassword forgetPassword, final String text)
	{
		super();
		this.password = forgetPassword;
		this.text = text;
	}

	@Override
	public final void run()
	{
		if (!password.exitRequested)
			password.handler.post(password.messageRunnable);

		ForgetPassword.requestPasswordReset(password);

		if (!password.exitRequested)
			password.handler.post(password.alertRunnable);

		return;
	}
}
