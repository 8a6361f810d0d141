/*
 * Dialog button handler that closes the JoinCountry screen, first opening NationsMap with the
 * update flag, welcome message and showIntro set to true unless the offer status is "yes".
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class JoinCountryContinueClickListener implements DialogInterface.OnClickListener {
    final JoinCountry joinCountry;

    JoinCountryContinueClickListener(JoinCountry target){
        joinCountry = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any offerStatus other than exactly "yes" opens the map; a null offerStatus makes equals
        // throw NullPointerException here.
        if (!joinCountry.offerStatus.equals("yes")){
            Intent intent = new Intent(joinCountry, NationsMap.class);
            intent.putExtra("isUpdateAvailable", joinCountry.updateAvailable);
            intent.putExtra("welcomeMessage", joinCountry.welcomeMessage);
            intent.putExtra("showIntro", true);
            joinCountry.startActivity(intent);
        }
        // finish runs on both paths, so the join screen always closes once this handler completes.
        joinCountry.finish();
    }
}
