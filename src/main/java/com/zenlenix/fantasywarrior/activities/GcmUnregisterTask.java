package com.zenlenix.fantasywarrior.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.app.error.AppException;
import com.app.state.GameState;
import com.game.parser.ServerConnection;

import java.util.HashMap;

/**
 * Tells the game server this device's GCM registration id, for a device that GCM already knows
 * but the server does not.
 */
final class GcmUnregisterTask extends AsyncTask<Void, Void, Void>
{
	final Context context;
	final DashBoard board;
	private final String regId;

	GcmUnregisterTask(Context context, DashBoard dashBoard, String regId)
	{
		this.context = context;
		board = dashBoard;
		this.regId = regId;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		try
		{
			HashMap<String, String> request = new HashMap<String, String>();
			request.put("gangId", String.valueOf(GameState.profile.getGangId()));
			request.put("regId", regId);
			ServerConnection.sendDefaultRequest("gcmRegistration.aspx", request);
		}
		catch (AppException e)
		{
		}
		return null;
	}
}
