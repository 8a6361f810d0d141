/*
 * Feeds ResponseParser fixed XML replies and checks both the values it returns and what it writes
 * into the GameState globals profile, town, player and recordsNotSynced. reset clears those
 * globals before each test, so any value found afterwards came from the parse under test.
 */
package com.game.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.app.error.AppException;
import com.app.model.CharacterStats;
import com.app.model.Message;
import com.app.model.Simulation;
import com.app.model.Statistics2;
import com.app.state.GameState;

/** Server replies of the shapes the game pages send, read by ResponseParser. */
public class ResponseParserTest {

	@Before
	public void reset() {
		GameState.profile = null;
		GameState.player = null;
		GameState.town = null;
		GameState.recordsNotSynced = false;
	}

	@Test
	public void loginStoresProfileAndDailyGift() throws Exception {
		// The login parse returns the status and reason as the first two array entries and fills
		// GameState.profile from gangInfo.
		String[] result = ResponseParser.parseLoginResponse("<Response><login>"
				+ "<status>success</status><reason>Welcome back</reason>"
				+ "<gangInfo><gangId>42</gangId><name>Rook</name><armyId>0</armyId>"
				+ "<currentEnergy>7</currentEnergy><maxEnergy>20</maxEnergy>"
				+ "<currentHealth>30</currentHealth><cashInHand>1500</cashInHand><gangSize>4</gangSize></gangInfo>"
				+ "<dailyGift><status>true</status><dayCounter>2</dayCounter><giftType>4</giftType><value>x</value>"
				+ "<item><name>Axe</name><attack>5</attack><defense>3</defense><imageUrl></imageUrl></item></dailyGift>"
				+ "</login></Response>");

		assertEquals("success", result[0]);
		assertEquals("Welcome back", result[1]);
		CharacterStats profile = GameState.profile;
		assertEquals(42L, profile.getGangId());
		assertEquals("Rook", profile.getName());
		assertEquals(7, profile.getCurrentEnergy());
		assertEquals(20, profile.getMaxEnergy());
		assertEquals(30, profile.getCurrentHealth());
		// cashInHand is read as a double.
		assertEquals(1500.0, profile.getCash(), 0);
		assertEquals(4, profile.getGangSize());
		// The daily gift item is what the DailyGift screen shows.
		assertEquals("Axe", GameState.town.getName());
		assertEquals(5, GameState.town.getAttack());
		assertEquals(3, GameState.town.getDefense());
	}

	@Test
	public void syncReplyStartsNewSyncRecord() throws Exception {
		GameState.player = new Simulation();
		// Keeps the object held before parsing so the test can tell whether it is replaced.
		Simulation sent = GameState.player;
		Statistics2 stats = ResponseParser.parseSyncStats("<Response><SyncStatsResponse>"
				+ "<status>success</status><reason></reason><cashInHand>250.5</cashInHand>"
				+ "<fightsWon>3</fightsWon><fightsLost>1</fightsLost><killCount>2</killCount><deathCount>0</deathCount>"
				+ "<totalIncome>40</totalIncome><totalUpkeep>10</totalUpkeep><skillPoints>6</skillPoints>"
				+ "<experiencePoints>900</experiencePoints></SyncStatsResponse></Response>");

		assertEquals("success", stats.getStatus());
		assertEquals(250.5, stats.getCashInHand(), 0);
		assertEquals(3, stats.getFightsWon());
		assertEquals(1, stats.getFightsLost());
		assertEquals(6, stats.getSkillPoints());
		assertEquals(900L, stats.getExperiencePoints());
		// On a success reply the parser puts a new Simulation into GameState.player.
		assertTrue(GameState.player != sent);
	}

	@Test
	public void unsyncedRecordsFlagLogout() throws Exception {
		GameState.player = new Simulation();
		Simulation kept = GameState.player;
		ResponseParser.parseSyncStats("<Response><SyncStatsResponse>"
				+ "<status>failure</status><reason>Records are not synced.</reason><cashInHand>0</cashInHand>"
				+ "<fightsWon>0</fightsWon><fightsLost>0</fightsLost><killCount>0</killCount><deathCount>0</deathCount>"
				+ "<totalIncome>0</totalIncome><totalUpkeep>0</totalUpkeep><skillPoints>0</skillPoints>"
				+ "<experiencePoints>0</experiencePoints></SyncStatsResponse></Response>");

		// A failure with the reason "Records are not synced." sets the flag.
		assertTrue(GameState.recordsNotSynced);
		// After that failure the same Simulation object is kept, unlike after a success.
		assertSame(kept, GameState.player);
	}

	@Test
	public void newsPageListsItemsAndRefreshesStats() throws Exception {
		GameState.profile = new CharacterStats();
		// Energy 2 and stamina 9 are preset so the test can see which values the reply overwrites.
		GameState.profile.setCurrentEnergy(2);
		GameState.profile.setCurrentStamina(9);
		List news = ResponseParser.parseNewsUpdates("<Response><newsUpdates>"
				+ "<gangStats><currentEnergy>5</currentEnergy></gangStats><status>success</status><newsList>"
				+ "<news><newsId>11</newsId><event>attacked</event><result>won</result><time>1/2/2012</time>"
				+ "<gangId>42</gangId><initiatorId>7</initiatorId><initiatorName>Vex</initiatorName><type>3</type></news>"
				+ "<news><newsId>12</newsId><event>gift</event><result>sent</result><time>1/3/2012</time>"
				+ "<gangId>42</gangId><initiatorId>8</initiatorId><initiatorName>Kol</initiatorName><type>1</type></news>"
				+ "</newsList></newsUpdates></Response>");

		// Both news items come back in document order.
		assertEquals(2, news.size());
		Message first = (Message) news.get(0);
		assertEquals(11L, first.getNewsId());
		assertEquals("attacked", first.getEvent());
		assertEquals("Vex", first.getInitiatorName());
		assertEquals(3, first.getType());
		// gangStats refresh the energy it carries; stamina, which it lacks, keeps the profile value.
		assertEquals(5, GameState.profile.getCurrentEnergy());
		assertEquals(9, GameState.profile.getCurrentStamina());
	}

	@Test
	public void failureReplyGivesReasonOrNothing() throws Exception {
		// A failure reply returns its reason text.
		assertEquals("Gang not found", ResponseParser.parseSendMessageResult(
				"<Response><sendMessage><status>failure</status><reason>Gang not found</reason></sendMessage></Response>", (byte) 0));
		// A failed news reply gives null rather than an empty list.
		assertNull(ResponseParser.parseNewsUpdates(
				"<Response><newsUpdates><status>failure</status></newsUpdates></Response>"));
		// A truncated document such as "<Response>" raises AppException instead of returning a
		// value.
		assertThrows(AppException.class, () -> ResponseParser.parseSendMessageResult("<Response>", (byte) 0));
	}
}
