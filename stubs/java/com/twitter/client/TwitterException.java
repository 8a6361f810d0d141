// Stand-in for a refusal by the Twitter service (which is not rebuilt): a wrong PIN, an unknown
// token, or a status that may not be posted.
package com.twitter.client;

public class TwitterException extends Exception
{
	public TwitterException(String message)
	{
		super(message);
	}
}
