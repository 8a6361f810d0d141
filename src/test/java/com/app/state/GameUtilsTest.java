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
		profile.setMaxEnergy(10); // max energy
		profile.setMaxHealth(10); // max health
		profile.setMaxStamina(3); // max stamina
		profile.setCurrentStamina(3);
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
		profile.setCurrentEnergy(5);
		profile.setCurrentHealth(5);
		// The saved counters leave one second of the running periods.
		profile.setEnergyCounter(GameLimits.secondLimit * 60 - 1);
		profile.setHealthCounter(GameLimits.thirdLimit * 60 - 1);
		GameUtils.startNewGame(profile);

		// The first period ends; the next full period starts and runs to its last second.
		run(1 + GameLimits.secondLimit * 60);
		assertEquals(5, profile.getCurrentEnergy());
		assertEquals(5, profile.getCurrentHealth());

		run(1);
		assertEquals(6, profile.getCurrentEnergy());
		assertEquals(6, profile.getCurrentHealth());
		assertEquals(3, profile.getCurrentStamina());
		// Regained health is counted for the next sync as its health delta.
		assertEquals(1, GameState.player.getEnergy());
	}

	@Test
	public void regenerationStopsAtTheMaximum() {
		profile.setCurrentEnergy(9);
		profile.setCurrentHealth(10);
		GameUtils.startNewGame(profile);

		run(3 * GameLimits.secondLimit * 60);

		assertEquals(10, profile.getCurrentEnergy());
		assertEquals(StatNames.energy, GameUtils.getTimerLabels()[1]);
	}

	@Test
	public void clampingRaisesNegativeStatsToZero() {
		profile.setCurrentEnergy(-3);
		profile.setCurrentHealth(-1);
		profile.setCurrentStamina(2);

		GameUtils.clampCounters();

		assertEquals(0, profile.getCurrentEnergy());
		assertEquals(0, profile.getCurrentHealth());
		assertEquals(2, profile.getCurrentStamina());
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
