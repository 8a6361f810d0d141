package com.zenlenix.fantasywarrior.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.twitter.client.TwitterClient;
import com.twitter.client.TwitterException;
import com.twitter.client.TwitterToken;
import com.zenlenix.fantasywarrior.R;
import com.zenlenix.fantasywarrior.layout.LayoutFactory;
import com.zenlenix.fantasywarrior.preferences.ViewHelper;

/**
 * Tweets about the game. The first time, Get Code fetches a request token and opens the page that
 * shows its PIN; the PIN typed in txtCode then buys an access token, which is kept for later
 * tweets.
 */
public class TweetOnTwitter extends Activity {

	String pinCode;
	String token;
	String tokenSecret;

	private TwitterToken requestToken;
	final TwitterClient client = new TwitterClient("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
	final Handler handler = new Handler();

	private SharedPreferences preferences() {
		return getSharedPreferences("twitter", MODE_PRIVATE);
	}

	static void fetchRequestToken(TweetOnTwitter activity) {
		try {
			activity.requestToken = activity.client.getRequestToken();
		} catch (TwitterException e) {
			activity.requestToken = null;
			activity.handler.post(new TweetOnTwitterToastRunnable(activity, e.getMessage()));
		}
	}

	/**
	 * Opens the authorization page, which shows the PIN to type in.
	 */
	static void startAuthorization(TweetOnTwitter activity) {
		if (activity.requestToken == null)
			return;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.client.getAuthorizationURL(activity.requestToken))));
		} catch (Exception e) {
			activity.handler.post(new TweetOnTwitterToastRunnable(activity, "Could not open the authorization page"));
		}
	}

	/**
	 * Trades the request token and the typed PIN for an access token and keeps it. Throws when
	 * there is no request token or the PIN is wrong.
	 */
	static void saveToken(TweetOnTwitter activity) throws TwitterException {
		String pin = ((EditText) activity.findViewById(R.id.txtCode)).getText().toString();
		if (activity.requestToken == null)
			throw new TwitterException("no request token");
		TwitterToken accessToken = activity.client.getAccessToken(activity.requestToken, pin);
		activity.pinCode = pin;
		activity.token = accessToken.getToken();
		activity.tokenSecret = accessToken.getTokenSecret();
		activity.preferences().edit().putString("token", activity.token).putString("tokenSecret", activity.tokenSecret).commit();
	}

	/**
	 * Posts the message on a worker thread and reports the outcome in a toast.
	 */
	static void postStatus(final TweetOnTwitter activity) {
		final String status = ((EditText) activity.findViewById(R.id.txtMessage)).getText().toString();
		activity.client.setAccessToken(activity.token, activity.tokenSecret);
		new Thread() {
			public void run() {
				String message;
				try {
					activity.client.updateStatus(status);
					message = "Tweet posted";
				} catch (TwitterException e) {
					message = e.getMessage();
				}
				activity.handler.post(new TweetOnTwitterToastRunnable(activity, message));
			}
		}.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutFactory.getLayout();
			setContentView(R.layout.tweet_on_twitter);
			// An access token kept from an earlier tweet is used again without a new PIN.
			token = preferences().getString("token", null);
			tokenSecret = preferences().getString("tokenSecret", null);
			findViewById(R.id.btnGetCode).setOnClickListener(new TweetOnTwitterClickListener(this));
			findViewById(R.id.btnTweet).setOnClickListener(new TweetOnTwitterSubmitListener(this));
		} catch (Exception e) {
			Log.i(getString(R.string.tag_exception_oncreate), getString(R.string.msg_exception_oncreate));
			ViewHelper.showErrorDialog(this, getString(R.string.msg_loading_failure));
		}
	}
}
