package com.game.parser;

import android.util.Log;

import com.app.error.AppException;
import com.app.model.Statistics2;
import com.app.state.GameNames;
import com.app.state.GameState;

import java.util.HashMap;

/**
 * This class will responsible for to synchronize the client data
 * with server and will also update the server with player information.
 * 
 *
 */
public final class SyncManager {
	private static String syncMessage = "";
	private static boolean synced  = false;
	
	/**
	 * This method is use to sync the client data from server.
	 */
	public synchronized static boolean sync(final String pageName, final String imei) {
		final boolean success = true;
		final boolean fail = false;
		String syncResponse = "";
		GameState.rateUsShown = false;
		if (!GameState.debugMode) {
			Statistics2 stats = new Statistics2();
			final HashMap params = new HashMap();
			params.put("syncRequestXML", SyncXmlBuilder.buildSyncXml(false));
			params.put("imeiNumber", imei);
			try {
				syncResponse = ServerConnection.sendDefaultRequest(pageName, params);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (!syncResponse.equals("")) {
				try {
					GameState.rateUsShown = false;
					stats = ResponseParser.parseSyncStats(syncResponse);
					Log.d("SYNC RESPONCE", "" + stats);
					if (stats != null) {
						syncMessage = stats.getName();
						if (syncMessage.equals("success")) {
							
							GameState.profile.setCash(stats.getAverage());
							GameState.profile.setMisses(stats.getRank());
							GameState.profile.setDeaths(stats.getLevel());
							GameState.profile.setLosses(stats.getKills());
							GameState.profile.setStreak(stats.getScore());
							GameState.profile.setTotalIncome(stats.getRatio());
							GameState.profile.setTotalUpkeep(stats.getWeight());
							GameState.profile.setSkillPoints(stats.getTurns());
							GameState.profile.setExperiencePoints(stats.getTotal());
							if (GameState.blankEight.equals(GameNames.gameNameOne)) {
								GameState.profile.setCurrentEnergy(stats.getWins());
								GameState.profile.setCurrentHealth(stats.getLosses());
								GameState.profile.setCurrentStamina(stats.getDraws());
							}
							else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
								GameState.profile.setCurrentEnergy(stats.getWins());
								GameState.profile.setCurrentHealth(stats.getLosses());
								GameState.profile.setCurrentStamina(stats.getDraws());
							}							
							synced = true;
						}
						else {
							syncMessage = stats.getDescription();
							return fail;
						}
					}
					else {
						return fail;
					}
				}
				catch (AppException e) {
					return fail;
				}
			}
			else {
				GameState.rateUsShown = true;
				return fail;
			}
			return success;
		}
		return fail;
	}
}
