// Stand-in for a Twitter OAuth token (the Twitter service is not rebuilt): a token and its
// secret, either a request token or an access token.
package com.twitter.client;

public class TwitterToken
{
	private final String token;
	private final String tokenSecret;

	public TwitterToken(String token, String tokenSecret)
	{
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken()
	{
		return token;
	}

	public String getTokenSecret()
	{
		return tokenSecret;
	}
}
