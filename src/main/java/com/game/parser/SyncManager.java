/*
 * Pushes the player's sync XML to the default server page and, when the reply's status is
 * "success", copies the returned statistics into GameState.profile. The method is synchronized on
 * the class, so calls run one at a time, and it returns true only on that success path.
 * syncMessage keeps the status or the server's reason, and GameState.rateUsShown ends true only
 * when no reply text came back.
 */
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
		// In debug mode nothing is sent and the method returns false.
		if (!GameState.debugMode) {
			Statistics2 stats = new Statistics2();
			final HashMap params = new HashMap();
			params.put("syncRequestXML", SyncXmlBuilder.buildSyncXml(false));
			params.put("imeiNumber", imei);
			try {
				// A failed request is only logged, leaving syncResponse empty so the else branch
				// below reports failure.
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
						syncMessage = stats.getStatus();
						if (syncMessage.equals("success")) {
							
							GameState.profile.setCash(stats.getCashInHand());
							GameState.profile.setFightsLost(stats.getFightsLost());
							GameState.profile.setFightsWon(stats.getFightsWon());
							GameState.profile.setKillCount(stats.getKillCount());
							GameState.profile.setDeathCount(stats.getDeathCount());
							GameState.profile.setTotalIncome(stats.getTotalIncome());
							GameState.profile.setTotalUpkeep(stats.getTotalUpkeep());
							GameState.profile.setSkillPoints(stats.getSkillPoints());
							GameState.profile.setExperiencePoints(stats.getExperiencePoints());
							// Current energy, health and stamina are copied only for the two game
							// names checked here; for any other name the profile keeps its own
							// values.
							if (GameState.blankEight.equals(GameNames.gameNameOne)) {
								GameState.profile.setCurrentEnergy(stats.getCurrentEnergy());
								GameState.profile.setCurrentHealth(stats.getCurrentHealth());
								GameState.profile.setCurrentStamina(stats.getCurrentStamina());
							}
							else if (GameState.blankEight.equals(GameNames.gameNameTwo)) {
								GameState.profile.setCurrentEnergy(stats.getCurrentEnergy());
								GameState.profile.setCurrentHealth(stats.getCurrentHealth());
								GameState.profile.setCurrentStamina(stats.getCurrentStamina());
							}							
							// synced is set here and never cleared by this class.
							synced = true;
						}
						else {
							syncMessage = stats.getReason();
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
