/*
 * Sends the join request off the UI thread, then posts countryRunnable so the screen updates on
 * uiHandler's thread.
 */
package com.zenlenix.fantasywarrior.activities;

//---------------------------------------------------------------------------
// JoinCountryUpdateThread
//
// Worker thread to refresh and call back to update screen
//  when done
//---------------------------------------------------------------------------
final class JoinCountryUpdateThread extends Thread {
    final JoinCountry joinCountry;

    JoinCountryUpdateThread(JoinCountry target) {
        joinCountry = target;
    }

    @Override
    public final void run() {
        JoinCountry.sendJoinRequest(joinCountry);
        // If the user backed out, paused, or a restart refresh is pending while the request ran,
        // the callback is dropped.
        if (!joinCountry.backPressed && !joinCountry.paused && !joinCountry.refreshOnRestart)
            joinCountry.uiHandler.post(joinCountry.countryRunnable);
    }
}
