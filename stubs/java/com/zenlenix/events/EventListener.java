// Stand-in for the listener of the old Facebook SDK's dialogs, which the code names
// com.zenlenix.events.EventListener (the sign-in service is not rebuilt): onReady when the dialog
// was cancelled, onData with its values when it completed, onError and onFault when it failed.
package com.zenlenix.events;

import android.os.Bundle;

public interface EventListener
{
	void onReady();

	void onData(Bundle values);

	void onError(GameException error);

	void onFault(ConfigException fault);
}
