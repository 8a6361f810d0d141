package com.app.state;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.app.model.CharacterStats;
import com.app.model.Simulation;
import com.zenlenix.fantasywarrior.preferences.GameLimits;
import com.zenlenix.fantasywarrior.preferences.StatNames;

/** Regeneration and clamping of energy, health and stamina, as the update service drives them. */
public class GameUtilsTest {

	private CharacterStats profile;

	@Before
	public void setUp() {
		GameState.minutesTimerActive = false;
		GameState.secondsTimerActive = false;
		GameState.hoursTimerActive = false;
		GameState.player = new Simulation();
		profile = new CharacterStats();
		profile.setDefense(10); // max energy
		profile.setSpeed(10); // max health
		profile.setArmor(3); // max stamina
		profile.setGold(3);
		GameState.profile = profile;
	}

	/** One pass of the update service: once a second. */
	private static void run(int seconds) {
		for (int i = 0; i < seconds; i++) {
			GameUtils.updateTimers();
			GameUtils.tickCounters();
		}
	}

	@Test
	public void energyAndHealthRegainOnePointPerPeriod() {
		profile.setLevel(5);
		profile.setMana(5);
		// The saved counters leave one second of the running periods.
		profile.setDepth(GameLimits.secondLimit * 60 - 1);
		profile.setShield(GameLimits.thirdLimit * 60 - 1);
		GameUtils.startNewGame(profile);

		// The first period ends; the next full period starts and runs to its last second.
		run(1 + GameLimits.secondLimit * 60);
		assertEquals(5, profile.getLevel());
		assertEquals(5, profile.getMana());

		run(1);
		assertEquals(6, profile.getLevel());
		assertEquals(6, profile.getMana());
		assertEquals(3, profile.getGold());
		// Regained health is counted for the next sync as its health delta.
		assertEquals(1, GameState.player.getEnergy());
	}

	@Test
	public void regenerationStopsAtTheMaximum() {
		profile.setLevel(9);
		profile.setMana(10);
		GameUtils.startNewGame(profile);

		run(3 * GameLimits.secondLimit * 60);

		assertEquals(10, profile.getLevel());
		assertEquals(StatNames.energy, GameUtils.getTimerLabels()[1]);
	}

	@Test
	public void clampingRaisesNegativeStatsToZero() {
		profile.setLevel(-3);
		profile.setMana(-1);
		profile.setGold(2);

		GameUtils.clampCounters();

		assertEquals(0, profile.getLevel());
		assertEquals(0, profile.getMana());
		assertEquals(2, profile.getGold());
	}

	@Test
	public void countdownRejectsUncheckedStartAndBorrowsMinutes() {
		CountdownTimer timer = new CountdownTimer();
		timer.setTotalSeconds(61);
		assertEquals(59, timer.getUnit(TimeField.MINUTES));
		assertEquals(59, timer.getUnit(TimeField.SECONDS));

		timer.setTotalSeconds(61);
		timer.tick();
		timer.tick();
		assertEquals(0, timer.getUnit(TimeField.MINUTES));
		assertEquals(59, timer.getUnit(TimeField.SECONDS));
	}
}
