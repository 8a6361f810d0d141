/*
 * Builds the sync request from GameState.player and the profile's gang id and checks its text. The
 * full sync and the gang-stat sync carry different fields, and a player with nothing finished
 * yields empty SyncStats.
 */
package com.game.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;

import com.app.model.CharacterStats;
import com.app.model.Simulation;
import com.app.model.Statistics;
import com.app.state.GameState;

/** The sync request that SyncManager posts as syncRequestXML. */
public class SyncXmlBuilderTest {

	private Simulation player;

	@Before
	public void setUp() {
		GameState.profile = new CharacterStats();
		GameState.profile.setGangId(42L);
		player = new Simulation();
		GameState.player = player;
	}

	private static String build(boolean gangStatSync) throws Exception {
		// buildSyncXml returns URL-encoded text, so it is decoded as UTF-8 before comparing plain
		// XML.
		return URLDecoder.decode(SyncXmlBuilder.buildSyncXml(gangStatSync), "UTF-8");
	}

	@Test
	public void pendingChangesAreSent() throws Exception {
		player.setCash(120.0);
		player.setJobsStarted(7);
		player.setMachines(4);
		player.setMorale(3);
		player.setEnergy(2);
		Statistics weapon = new Statistics();
		weapon.setTotalBytes(5L);
		weapon.setHits(2);
		player.enqueue(weapon);
		// Values set without finish are not sent: nothingPendingSendsEmptyStats sets cash only and
		// gets empty SyncStats.
		player.finish();

		String xml = build(false);

		assertTrue(xml, xml.startsWith("<GangWars><SyncStats><gangId>42</gangId><syncId>" + player.getId() + "</syncId>"));
		assertTrue(xml, xml.contains("<cashInHand>120.0</cashInHand>"));
		// The setters map onto other tags: energy 2 is sent as healthDelta, jobsStarted 7 as
		// currentEnergy, machines 4 as currentHealth and morale 3 as currentStamina.
		assertTrue(xml, xml.contains("<healthDelta>2</healthDelta><currentEnergy>7</currentEnergy>"
				+ "<currentHealth>4</currentHealth><currentStamina>3</currentStamina>"));
		// The queued weapon's totalBytes 5 is sent as its Id and hits 2 as count.
		assertTrue(xml, xml.contains("<weapons><weapon><Id>5</Id><count>2</count>"));
		assertTrue(xml, xml.endsWith("</SyncStats></GangWars>"));
	}

	@Test
	public void gangStatSyncSendsOnlyEnergySpent() throws Exception {
		player.setJobsStarted(7);
		player.setEnergy(2);
		player.setEnergyDelta(-3);
		player.finish();

		String xml = build(true);

		// With gangStatSync true only the energy delta, -3, is sent, without the gang id, the
		// current stats or the health delta.
		assertTrue(xml, xml.contains("<energyDelta>-3</energyDelta>"));
		assertFalse(xml, xml.contains("<gangId>"));
		assertFalse(xml, xml.contains("<currentEnergy>"));
		assertFalse(xml, xml.contains("<healthDelta>"));
	}

	@Test
	public void nothingPendingSendsEmptyStats() throws Exception {
		player.setCash(120.0);

		assertEquals("<GangWars><SyncStats></SyncStats></GangWars>", build(false));
	}
}
