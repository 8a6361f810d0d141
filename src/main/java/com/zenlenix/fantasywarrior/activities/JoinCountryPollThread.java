package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// JoinCountryPollThread
//
// Worker thread to poll status and call back to update screen when done
//---------------------------------------------------------------------------
final class JoinCountryPollThread extends Thread {
    final JoinCountry joinCountry;

    JoinCountryPollThread(JoinCountry target) {
        joinCountry = target;
    }

    @Override
    public final void run() {
        JoinCountry.loadArmies();
        // The poll runs off the UI thread. statusRunnable is posted only while the screen is
        // active and no restart refresh is pending.
        if (!joinCountry.backPressed && !joinCountry.paused && !joinCountry.refreshOnRestart)
            joinCountry.handler.post(joinCountry.statusRunnable);
    }
}
