// Stand-in for a Twitter sign-in and posting client (OAuth with a PIN). The service is not
// rebuilt and nothing is sent: this class plays it in memory, for this process. A request token
// comes with a PIN, which its authorization address shows (a data: page, no network); the access
// token is given only for that request token and PIN, once; a status is posted only with an access
// token given here, and only when it is 1 to 140 characters long.
package com.twitter.client;

import android.net.Uri;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TwitterClient
{
	private static final int MAX_STATUS_LENGTH = 140;
	private static final SecureRandom random = new SecureRandom();
	/** Request token → {secret, PIN}. */
	private static final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
	/** Access token → secret. */
	private static final Map<String, String> accessTokens = new HashMap<String, String>();
	private static long lastStatusId;

	private final String consumerKey;
	private final String consumerSecret;
	private TwitterToken accessToken;

	public TwitterClient(String consumerKey, String consumerSecret)
	{
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public TwitterToken getRequestToken() throws TwitterException
	{
		if (consumerKey == null || consumerKey.length() == 0 || consumerSecret == null || consumerSecret.length() == 0)
			throw new TwitterException("no consumer key");
		TwitterToken token = new TwitterToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		String pin = String.format("%07d", random.nextInt(10000000));
		synchronized (TwitterClient.class)
		{
			requestTokens.put(token.getToken(), new String[] { token.getTokenSecret(), pin });
		}
		return token;
	}

	/**
	 * The address where the user authorizes the request token; the page shows the PIN.
	 */
	public String getAuthorizationURL(TwitterToken requestToken)
	{
		String[] entry;
		synchronized (TwitterClient.class)
		{
			entry = requestTokens.get(requestToken.getToken());
		}
		String text = entry == null ? "This request token is not known." : "Your PIN: " + entry[1];
		return "data:text/plain;charset=utf-8," + Uri.encode(text);
	}

	public TwitterToken getAccessToken(TwitterToken requestToken, String pin) throws TwitterException
	{
		synchronized (TwitterClient.class)
		{
			String[] entry = requestTokens.get(requestToken.getToken());
			if (entry == null || !entry[0].equals(requestToken.getTokenSecret()))
				throw new TwitterException("unknown request token");
			if (pin == null || !entry[1].equals(pin.trim()))
				throw new TwitterException("wrong PIN");
			requestTokens.remove(requestToken.getToken());
			accessToken = new TwitterToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
			accessTokens.put(accessToken.getToken(), accessToken.getTokenSecret());
			return accessToken;
		}
	}

	public void setAccessToken(String token, String tokenSecret)
	{
		accessToken = new TwitterToken(token, tokenSecret);
	}

	/**
	 * Posts the status and returns its id.
	 */
	public long updateStatus(String status) throws TwitterException
	{
		synchronized (TwitterClient.class)
		{
			String secret = accessToken == null ? null : accessTokens.get(accessToken.getToken());
			if (secret == null || !secret.equals(accessToken.getTokenSecret()))
				throw new TwitterException("not authorized");
			if (status == null || status.length() == 0 || status.length() > MAX_STATUS_LENGTH)
				throw new TwitterException("status must be 1 to " + MAX_STATUS_LENGTH + " characters");
			return ++lastStatusId;
		}
	}
}
