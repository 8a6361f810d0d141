package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// OptionsLoadThread
//
// Worker thread to load options data, then
//	call back to UI to update views when done
//---------------------------------------------------------------------------
final class OptionsLoadThread extends Thread {
    final Options options;

    OptionsLoadThread(Options target){
        options = target;
    }

    // load options data, then call back to UI
    //  to update screen
    @Override
    public final void run() {
        Options.loadNoticeSettings(options);
        // optionsSyncRunnable is posted only while the screen is active and no reload is pending.
        // OptionsSaveThread posts it without this check.
        if (!options.exiting && !options.paused && !options.reloadPending)
            options.loadHandler.post(options.optionsSyncRunnable);
    }
}
