/*
 * Dialog button handler that clears the JoinCountry selection through clearSelection whichever
 * button was pressed, because the which argument is never read.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class JoinCountryAltRetryClickListener implements DialogInterface.OnClickListener {
    final JoinCountry joinCountry;

    JoinCountryAltRetryClickListener(JoinCountry target){
        joinCountry = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JoinCountry.clearSelection(joinCountry);
    }
}
