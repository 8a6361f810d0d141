/*
 * Dialog button handler that opens the Godfather screen and then finishes the news screen,
 * whichever button was pressed.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class NewsGodfatherClickListener implements DialogInterface.OnClickListener {
    final News news;

    NewsGodfatherClickListener(News target){
        news = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        news.startActivity(new Intent(news, Godfather.class));
        news.finish();
    }
}
