/*
 * Builds the player-state XML that SyncManager sends, from the values held in GameState.player,
 * and returns it URL-encoded as UTF-8. With no player it returns an empty string; with a player
 * that is not finished it returns only the empty GangWars and SyncStats wrapper. The
 * isGangStatSync flag changes which tags appear: gangId, healthDelta, currentEnergy and
 * currentStamina are sent only when it is false, and energyDelta only when it is true. Most
 * numeric tags are left out when zero.
 */
package com.game.parser;

import com.app.model.JobRecord;
import com.app.model.JobSummary;
import com.app.model.Statistics;
import com.app.state.GameState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

/**
 * Following class role is to build sync xml to be sent
 * to the server.
 * 
 *
 */
public final class SyncXmlBuilder {

	public static String buildSyncXml(final boolean isGangStatSync) {
		double cashInHand;
		double jobCashDelta;
		double propertyCashDelta;
		double weaponCashDelta;
		UUID syncId;
		int numberOfJobs;
		int energyDelta;
		int healthDelta;
		int currentEnergy;
		int currentHealth;
		int currentStamina;
		int isFactoryCollect;
		int factoryWeaponCount = 0;
		int hoursConsumed = 0;
		int numberOfSpecialJobs;
		int fbLikeStatus;
		double specialJobCash;
		JobSummary jobSummary;
		List weapons;
		List properties;
		long experiencePoints;
		long factoryPropertyId;
		long factoryWeaponId;
		final StringBuffer sb = new StringBuffer();
		String syncData = "";
		sb.append("<GangWars>");
		sb.append("<SyncStats>");
		if (GameState.player != null) {
			if (GameState.player.isFinished()) {
				syncId = GameState.player.getId();
				cashInHand = GameState.player.getCash();
				jobCashDelta = GameState.player.getJobCashDelta();
				propertyCashDelta = GameState.player.getExpenses();
				weaponCashDelta = GameState.player.getWeaponCashDelta();
				numberOfJobs = GameState.player.getNumberOfJobs();
				energyDelta = GameState.player.getEnergyDelta();
				// The values sent as healthDelta, currentStamina, currentEnergy and currentHealth
				// come from getEnergy, getMorale, getJobsStarted and getMachines respectively.
				healthDelta = GameState.player.getEnergy();
				experiencePoints = GameState.player.getExperiencePoints();
				currentStamina = GameState.player.getMorale();
				currentEnergy = GameState.player.getJobsStarted();
				currentHealth = GameState.player.getMachines();
				isFactoryCollect = GameState.player.getFactoryCollect();
				factoryWeaponCount = GameState.player.getFactoryWeaponCount();
				factoryPropertyId = GameState.player.getFactoryPropertyId();
				factoryWeaponId = GameState.player.getFactoryWeaponId();
				hoursConsumed = GameState.player.getHoursConsumed();
				// The weapons list is the player's job queue and properties is its job list; their
				// items are cast to Statistics and JobRecord below, so an item of another type
				// throws ClassCastException.
				weapons = GameState.player.getJobQueue();
				properties = GameState.player.getJobs();
				jobSummary = GameState.player.getSummary();
				specialJobCash = GameState.player.getSpecialJobCash();
				numberOfSpecialJobs = GameState.player.getNumberOfSpecialJobs();
				fbLikeStatus = GameState.player.getState();
				double income = GameState.player.getIncome();
				double upkeep = GameState.player.getPayroll();
				if (!isGangStatSync) {
					sb.append("<gangId>" + GameState.profile.getGangId() + "</gangId>");
				}
				sb.append("<syncId>" + syncId + "</syncId>");
				// Doubles are written by string concatenation, so a cash of 150 appears as 150.0;
				// a zero value omits the tag entirely.
				if (cashInHand != 0) {
					sb.append("<cashInHand>" + cashInHand + "</cashInHand>");
				}
				if (jobCashDelta != 0) {
					sb.append("<jobCashDelta>" + jobCashDelta
							+ "</jobCashDelta>");
				}
				if (propertyCashDelta != 0) {
					sb.append("<propertyCashDelta>" + propertyCashDelta
							+ "</propertyCashDelta>");
				}
				if (weaponCashDelta != 0) {
					sb.append("<weaponCashDelta>" + weaponCashDelta
							+ "</weaponCashDelta>");
				}
				if (numberOfJobs != 0) {
					sb.append("<numberOfJobs>" + numberOfJobs
							+ "</numberOfJobs>");
				}
				if (isGangStatSync) {
					// For a gang-stat sync energyDelta is sent only when negative; e.g. -5 is
					// sent, while 0 or 3 are not.
					if (energyDelta < 0) {
						sb.append("<energyDelta>" + energyDelta
								+ "</energyDelta>");
					}
				}
				if (!isGangStatSync) {
					if (healthDelta != 0) {
						sb.append("<healthDelta>" + healthDelta
								+ "</healthDelta>");
					}
				}
				if (!isGangStatSync) {
					// currentEnergy and currentStamina test >= 0, so unlike most tags a zero value
					// is still sent.
					if (currentEnergy >= 0) {
						sb.append("<currentEnergy>" + currentEnergy
								+ "</currentEnergy>");
					}
				}
				if (currentHealth != 0) {
					sb.append("<currentHealth>" + currentHealth
							+ "</currentHealth>");
				}
				if (!isGangStatSync) {
					if (currentStamina >= 0) {
						sb.append("<currentStamina>" + currentStamina
								+ "</currentStamina>");
					}
				}
				if (isFactoryCollect != 0) {
					sb.append("<isFactoryCollect>" + isFactoryCollect
							+ "</isFactoryCollect>");
				}
				if (factoryWeaponCount != 0) {
					sb.append("<FactoryWeaponcount>" + factoryWeaponCount
							+ "</FactoryWeaponcount>");
				}
				if (factoryPropertyId != 0) {
					sb.append("<FactorPropertyId>" + factoryPropertyId
							+ "</FactorPropertyId>");
				}
				if (factoryWeaponId != 0) {
					sb.append("<FactoryWeaponid>" + factoryWeaponId
							+ "</FactoryWeaponid>");
				}
				// This tag is sent, always with the text true, only when getState returns 7; any
				// other state omits it.
				if (fbLikeStatus == 7) {
					sb.append("<facbooklikestatus>" + "true"
							+ "</facbooklikestatus>");
				}
				if (experiencePoints != 0) {
					sb.append("<experiencePoints>" + experiencePoints
							+ "</experiencePoints>");
				}
				// income and upkeep are sent when zero or positive and left out when negative.
				if (income >= 0) {
					sb.append("<income>" + income + "</income>");
				}
				if (upkeep >= 0) {
					sb.append("<upkeep>" + upkeep + "</upkeep>");
				}
				if (hoursConsumed != 0) {
					sb.append("<hoursConsumed>" + hoursConsumed
							+ "</hoursConsumed>");
				}
	
				if ((weapons != null) && (weapons.size() != 0)) {
					sb.append("<weapons>");
					for (int cnt = 0; cnt < weapons.size(); cnt++) {
						Statistics ws = (Statistics) weapons.get(cnt);
						sb.append("<weapon>");
						// The weapon Id comes from getTotalBytes, count from getHits and the
						// previous count from getMisses.
						sb.append("<Id>"
								+ ((Statistics) weapons.get(cnt)).getTotalBytes()
								+ "</Id>");
						sb.append("<count>" + ws.getHits() + "</count>");
						try {
	
							// The consumed string is built before append, so if getErrors throws,
							// no partial tag is written and the weapon just lacks consumed.
							sb.append("<consumed>" + ws.getErrors()
									+ "</consumed>");
	
						}
						catch (Exception e) {
	
						}
						sb.append("<perviousCount>" + ws.getMisses()
								+ "</perviousCount>");
						sb.append("</weapon>");
					}
					sb.append("</weapons>");
				}
	
				if ((properties != null) && (properties.size() != 0)) {
					sb.append("<properties>");
					for (int cnt = 0; cnt < properties.size(); cnt++) {
						JobRecord ps = (JobRecord) properties.get(cnt);
						sb.append("<property>");
						sb.append("<Id>" + ps.getId() + "</Id>");
						sb.append("<count>" + ps.getPerformed() + "</count>");
						sb.append("<propertyPrice>" + ps.getCash()
								+ "</propertyPrice>");
						sb.append("<previousCount>" + ps.getExperience()
								+ "</previousCount>");
						sb.append("</property>");
					}
					sb.append("</properties>");
				}
	
				// These two tags are always written, even when their values are zero.
				sb.append("<SpecialCash>" + specialJobCash + "</SpecialCash>");
				sb.append("<NumberOfSpecialJobs>" + numberOfSpecialJobs
						+ "</NumberOfSpecialJobs>");
	
				// The summary's own XML goes last, inside SyncStats.
				if (jobSummary != null) {
					sb.append(jobSummary.toXml());
				}
			}		
			// These closing tags are added even when the player is not finished, giving an empty
			// SyncStats element.
			sb.append("</SyncStats>");
			sb.append("</GangWars>");
			syncData = sb.toString();
			try
			{
				// URL encoding turns markup into escapes, e.g. <GangWars> becomes %3CGangWars%3E;
				// UTF-8 is a required charset, so the exception is not expected.
				syncData = URLEncoder.encode(syncData,"UTF-8");
				}
			catch (UnsupportedEncodingException e) {
				}
		}
		return syncData;
	}
}
