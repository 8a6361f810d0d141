/*
 * Dialog button handler whose onClick does nothing, for a button that needs no action of its own.
 */
package com.zenlenix.fantasywarrior.activities;

import android.content.DialogInterface;

final class NewsNoOpClickListener implements DialogInterface.OnClickListener {
    final News news;

    NewsNoOpClickListener(News target){
        news = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
