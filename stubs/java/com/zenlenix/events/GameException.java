// Stand-in for the old Facebook SDK's dialog error, which the code names
// com.zenlenix.events.GameException: a dialog that could not be shown.
package com.zenlenix.events;

public class GameException extends Throwable
{
	public GameException(String message)
	{
		super(message);
	}
}
