// Stand-in for the old Facebook SDK's service error, which the code names
// com.zenlenix.events.ConfigException: the service refused the request.
package com.zenlenix.events;

public class ConfigException extends RuntimeException
{
	public ConfigException(String message)
	{
		super(message);
	}
}
