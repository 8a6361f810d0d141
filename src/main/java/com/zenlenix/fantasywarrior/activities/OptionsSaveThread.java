package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// OptionsSaveThread
//
// Worker thread to save updated options, then call back to the UI
//---------------------------------------------------------------------------
final class OptionsSaveThread extends Thread {
    final Options options;

    OptionsSaveThread(Options target){
        options = target;
    }

    @Override
    public final void run() {
        Options.saveNoticeSettings(options);
        // Posted after every save with no exiting or paused check, unlike OptionsLoadThread.
        options.loadHandler.post(options.optionsSyncRunnable);
    }
}
