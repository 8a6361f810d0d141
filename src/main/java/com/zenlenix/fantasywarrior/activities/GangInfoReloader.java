package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps onResetAccountFinished as a Runnable for a Handler or thread.
 */
final class GangInfoReloader
    implements Runnable
{

    GangInfoReloader(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        GangInfoDialog.onResetAccountFinished(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
