// Stand-in for the old Facebook SDK's session, which the code names
// com.zenlenix.events.FacebookSession. The sign-in service is not rebuilt and nothing is sent:
// authorize completes at once with a new access token; the "stream.publish" dialog completes with
// a new post id when the session is valid and the message is not empty, and is cancelled
// otherwise. The listener is called back as the service's dialog would call it.
package com.zenlenix.events;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class FacebookSession
{
	private static final long TOKEN_LIFETIME_SECONDS = 60L * 24 * 60 * 60;
	private static long lastPostId;

	private final String appId;
	private String accessToken;
	/** When the access token expires, in milliseconds since 1970; 0 means never. */
	private long expiresIn;

	public FacebookSession(String appId)
	{
		this.appId = appId;
	}

	public void setAccessToken(String token)
	{
		accessToken = token;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setExpiresIn(long time)
	{
		expiresIn = time;
	}

	public long getExpiresIn()
	{
		return expiresIn;
	}

	public boolean isSessionValid()
	{
		return accessToken != null && (expiresIn == 0 || System.currentTimeMillis() < expiresIn);
	}

	public void authorize(Activity activity, String[] permissions, EventListener listener)
	{
		if (appId == null || appId.length() == 0)
		{
			listener.onFault(new ConfigException("no application id"));
			return;
		}
		accessToken = UUID.randomUUID().toString();
		expiresIn = System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
		listener.onData(values);
	}

	public void showDialog(Activity activity, String action, Bundle parameters, EventListener listener)
	{
		if (!"stream.publish".equals(action))
		{
			listener.onError(new GameException("unknown dialog: " + action));
			return;
		}
		String message = parameters == null ? null : parameters.getString("message");
		if (!isSessionValid() || message == null || message.length() == 0)
		{
			listener.onReady();
			return;
		}
		long postId;
		synchronized (FacebookSession.class)
		{
			postId = ++lastPostId;
		}
		Bundle values = new Bundle();
		values.putString("post_id", String.valueOf(postId));
		listener.onData(values);
	}
}
