package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts the join for the selected nation, whichever button was pressed.
 */
final class JoinCountryDismissClickListener implements DialogInterface.OnClickListener {
    final JoinCountry joinCountry;

    JoinCountryDismissClickListener(JoinCountry target){
        joinCountry = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JoinCountry.startJoin(joinCountry);
    }
}
