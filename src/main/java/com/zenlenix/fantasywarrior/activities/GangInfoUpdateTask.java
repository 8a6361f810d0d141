package com.zenlenix.fantasywarrior.activities;

/**
 * Wraps onPropertiesLoaded as a Runnable so it can be posted to a Handler.
 */
final class GangInfoUpdateTask
    implements Runnable
{

    GangInfoUpdateTask(GangInfoDialog ganginfodialog)
    {
        gangInfoDialog = ganginfodialog;
    }

    @Override
    public final void run()
    {
        GangInfoDialog.onPropertiesLoaded(gangInfoDialog);
    }

    final GangInfoDialog gangInfoDialog;
}
