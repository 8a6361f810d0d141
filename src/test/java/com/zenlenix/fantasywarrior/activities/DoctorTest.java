/*
 * Checks the Doctor screen opened from DashBoard: the healing price it loads from GameServerStub,
 * a heal paid from the bank balance, a heal the server does not answer, and the messages for too
 * little money. openDoctor waits until healingAmount is set, the sign that the price has loaded.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** The doctor (DashBoard btnDoctor): the hospital's price, healing paid from the bank. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	private static Doctor openDoctor() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnDoctor).performClick();
		Doctor doctor = (Doctor) GameRun.next(dash);
		GameRun.waitFor(() -> doctor.healingAmount != null);
		return doctor;
	}

	@Test
	public void showsTheHospitalsPrice() throws Exception {
		Doctor doctor = openDoctor();
		// Before any heal, the price is 300 and no message is shown.
		assertEquals("300", text(doctor, R.id.txtHealingAmount));
		assertEquals("", text(doctor, R.id.txtDoctorMessage));
	}

	@Test
	public void healingIsPaidFromTheBankAndHealthStaysAtItsMaximum() throws Exception {
		Doctor doctor = openDoctor();
		// Health is lowered to 35 so there is something to heal.
		GameState.profile.setCurrentHealth(35);
		doctor.findViewById(R.id.btnRefillHealth).performClick();
		// After the heal, health is full, so the price drops to 0.
		GameRun.waitFor(() -> "0".equals(text(doctor, R.id.txtHealingAmount)));
		assertEquals(doctor.getString(R.string.msg_cannot_heal_more), text(doctor, R.id.txtDoctorMessage));
		// 2500 in the bank, less the price of 300, leaves 2200.
		assertEquals(2200.0, GameState.profile.getBankBalance(), 0);

		// the screen's ticker shows the timers' figures about once a second
		Thread.sleep(1500);
		// The condition holds at once, so the loop is skipped and only the final idle runs, which
		// delivers the ticker's latest post.
		GameRun.waitFor(() -> true);
		assertEquals("100", text(doctor, R.id.txtCurrentHealth));
		assertEquals(100, GameState.profile.getCurrentHealth());
	}

	@Test
	public void aHealTheServerDoesNotAnswerIsNeitherPaidNorGiven() throws Exception {
		Doctor doctor = openDoctor();
		GameState.profile.setCurrentHealth(35);
		GameRun.stopServer();
		doctor.findViewById(R.id.btnRefillHealth).performClick();
		GameRun.waitFor(() -> !text(doctor, R.id.txtDoctorMessage).isEmpty());
		assertEquals(doctor.getString(R.string.msg_healing_failed), text(doctor, R.id.txtDoctorMessage));
		// Without an answer, neither the balance of 2500 nor the price of 300 changes.
		assertEquals(2500.0, GameState.profile.getBankBalance(), 0);
		assertEquals("300", text(doctor, R.id.txtHealingAmount));
	}

	@Test
	public void tooLittleInTheBankGivesTheDoctorsMessages() throws Exception {
		Doctor doctor = openDoctor();
		Runnable heal = () -> doctor.findViewById(R.id.btnRefillHealth).performClick();
		GameState.profile.setBankBalance(0);
		// A balance of 0 gets the no-balance message.
		assertEquals(doctor.getString(R.string.msg_no_balance), nextDialog(heal));
		GameState.profile.setBankBalance(250);
		// 250 is less than the price of 300.
		assertEquals(doctor.getString(R.string.msg_low_bank_balance), nextDialog(heal));
		GameState.profile.setBankBalance(2200);
		// 2200 covers the price of 300 yet still gets the low-remaining-balance message.
		assertEquals(doctor.getString(R.string.msg_low_remaining_balance), nextDialog(heal));
	}
}
