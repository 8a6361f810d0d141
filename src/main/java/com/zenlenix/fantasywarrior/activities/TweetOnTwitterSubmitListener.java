/*
 * Click handler that checks the txtCode field, saves a token when pinCode, token and tokenSecret
 * are all unset, then posts the status and finishes the activity.
 */
package com.zenlenix.fantasywarrior.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlenix.fantasywarrior.R;

final class TweetOnTwitterSubmitListener implements View.OnClickListener {
    final TweetOnTwitter activity;

    TweetOnTwitterSubmitListener(TweetOnTwitter tweetOnTwitter) {
        this.activity = tweetOnTwitter;
    }

    @Override
    public final void onClick(View view) {
        try {
            ((EditText) this.activity.findViewById(R.id.txtCode)).getText().toString();
            // An empty code shows a short toast and returns without posting.
            if (((EditText) this.activity.findViewById(R.id.txtCode)).getText().toString().equals("")) {
                Toast.makeText(this.activity, "Must get code first", 0).show();
            } else {
                // The token is saved only when all three values are still null.
                if (this.activity.pinCode == null && this.activity.token == null && this.activity.tokenSecret == null) {
                    TweetOnTwitter.saveToken(this.activity);
                }
                TweetOnTwitter.postStatus(this.activity);
                this.activity.finish();
            }
        } catch (Exception e) {
            // Any exception from saving or posting ends up here as a toast, and the activity stays
            // open.
            Toast.makeText(this.activity, "Must enter correct code", 0).show();
            e.printStackTrace();
        }
    }
}
