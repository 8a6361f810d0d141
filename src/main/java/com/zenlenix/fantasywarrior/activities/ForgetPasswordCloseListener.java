/*
 * Dialog click handler that finishes the ForgetPassword activity it was built with, whatever
 * button index arrives; the dialog interface argument is not read.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class ForgetPasswordCloseListener implements android.content.DialogInterface.OnClickListener
{

    ForgetPasswordCloseListener(ForgetPassword forgetpassword)
    {
        forgetPassword = forgetpassword;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        forgetPassword.finish();
    }

    final ForgetPassword forgetPassword;
}
