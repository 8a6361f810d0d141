/*
 * Dialog button handler that opens the address held in GameState.blankFour with an ACTION_VIEW
 * intent from the news screen, whichever button was pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.app.state.GameState;

final class NewsViewUrlClickListener implements DialogInterface.OnClickListener {

    final News news;

    NewsViewUrlClickListener(News target){
        news = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception, such as ActivityNotFoundException when no app handles the intent, is
        // swallowed, so the tap then does nothing.
        try{
            Intent viewUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(GameState.blankFour));
            news.startActivity(viewUrl);
        }catch (Exception e){

        }
    }
}
