/*
 * Dialog button handler that opens the address held in GameState.blankFour with an ACTION_VIEW
 * intent from the gang screen, whichever button was pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

final class MyGangViewUrlClickListener implements DialogInterface.OnClickListener {
    final MyGang gang;

    MyGangViewUrlClickListener(MyGang target){
        gang = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception, such as ActivityNotFoundException when no app handles the intent, is
        // swallowed, so the tap then does nothing.
        try{
            Intent viewUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.blankFour));
            gang.startActivity(viewUrl);
        }catch (Exception e){}
    }
}
