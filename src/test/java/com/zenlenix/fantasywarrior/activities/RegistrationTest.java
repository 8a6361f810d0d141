/*
 * Exercises account creation and password recovery, both opened from StartGame's login view.
 * loginView turns the login page's success into failure before the server starts, so StartGame
 * shows the form instead of signing in. Other tests rewrite the registerUser or forgetPassword
 * replies with StubReplies.change. Its first argument is a regular expression, which is why '$'
 * and the braces are escaped in those patterns. Outcomes are read from dialogs through
 * assertDialog, from the intent started next, and from SettingsStore.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.fill;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.prefs.SettingsStore;
import com.zenlenix.fantasywarrior.R;

/** A new player's account: Registration and ForgetPassword, both opened from StartGame's login view. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
		StubReplies.reset();
	}

	/** A device without an account: the login reply is a failure, so StartGame shows its login view. */
	private static Activity loginView() throws Exception {
		// change asserts that the pattern is present, so a test fails at once if the page text
		// differs from what it expects.
		StubReplies.change("login.aspx", "<status>success</status>", "<status>failure</status>");
		GameRun.startServer();
		Activity start = GameRun.launch();
		GameRun.waitFor(() -> start.findViewById(R.id.LoginView).getVisibility() == View.VISIBLE);
		return start;
	}

	/**
	 * Each call launches a fresh StartGame and opens Registration from its sign-up button.
	 */
	private static Registration registration() throws Exception {
		Activity start = loginView();
		start.findViewById(R.id.btnSignUp).performClick();
		return (Registration) GameRun.next(start);
	}

	private static void signUp(Registration registration, String name, String email, String password) {
		fill(registration, R.id.editGangName, name);
		fill(registration, R.id.editEmail, email);
		fill(registration, R.id.editPassword, password);
		registration.findViewById(R.id.btnNext).performClick();
	}

	@Test
	public void signUpRegistersTheChosenAvatarAndOpensDashBoard() throws Exception {
		// The replacement is quoted literally, so ${name} and ${avatarId} reach the page as
		// written for the server to fill in.
		StubReplies.change("registerUser.aspx", "Welcome, \\$\\{name\\}!", "Welcome, ${name}, avatar ${avatarId}!");
		Registration registration = registration();
		// Choosing female and stepping right once makes the welcome extra report avatar 5.
		// DashBoard receives that extra, the e-mail is stored under md_userdata, and Registration
		// finishes.
		registration.findViewById(R.id.FemaleRadioButton).performClick();
		registration.findViewById(R.id.RightButton).performClick();
		signUp(registration, "Ann", "ann@example.com", "secret1");

		Intent started = nextStarted(registration);
		assertEquals(DashBoard.class.getName(), started.getComponent().getClassName());
		assertEquals("Welcome, Ann, avatar 5!", started.getStringExtra("welcomeMessage"));
		assertEquals("ann@example.com", SettingsStore.getEmail(registration, "md_userdata"));
		assertTrue(registration.isFinishing());
	}

	@Test
	public void theFormChecksGiveTheirMessages() throws Exception {
		Registration registration = registration();
		// A name with a space fails the alphanumeric check.
		signUp(registration, "Ann Lee", "ann@example.com", "secret1");
		assertDialog(registration.getString(R.string.msg_name_alpha_numeric_error));

		// Each failing check overwrites the message: the e-mail's beats the password's and the name's.
		signUp(registration, "Ann Lee", "ann@", "123");
		assertDialog(registration.getString(R.string.msg_email_error));
	}

	/**
	 * A duplicate_name reason becomes the localized already-registered message with the name
	 * filled in. Any other reason, such as the taken-email text, is shown exactly as sent. Both
	 * keep RegistrationView visible, so btnNext alone sends the form again.
	 */
	@Test
	public void serverRefusalsGiveTheirMessagesAndTheFormAgain() throws Exception {
		StubReplies.change("registerUser.aspx", "<status>success</status><reason>Welcome, \\$\\{name\\}!</reason>",
				"<status>failure</status><reason>duplicate_name</reason>");
		Registration registration = registration();
		signUp(registration, "Ann", "ann@example.com", "secret1");
		assertDialog(registration.getString(R.string.msg_already_registered, "Ann"));
		assertEquals(View.VISIBLE, registration.findViewById(R.id.RegistrationView).getVisibility());

		// This edits the already-changed copy and swaps only the reason text.
		StubReplies.change("registerUser.aspx", "duplicate_name", "The email is already taken");
		registration.findViewById(R.id.btnNext).performClick();
		assertDialog("The email is already taken");
		assertEquals(View.VISIBLE, registration.findViewById(R.id.RegistrationView).getVisibility());
	}

	/**
	 * The invalid-referral reason opens ReferenceCodeView. There, an empty field and "Bob the 2nd"
	 * each get a message. After the reply is switched to success, "Bob_2" is echoed back through
	 * ${friendCode} in the welcome extra.
	 */
	@Test
	public void anInvalidReferralAsksForTheCodeAndRegistersWithIt() throws Exception {
		StubReplies.change("registerUser.aspx", "<status>success</status><reason>Welcome, \\$\\{name\\}!</reason>",
				"<status>failure</status><reason>Invalid Referral Warrior Name</reason>");
		Registration registration = registration();
		signUp(registration, "Ann", "ann@example.com", "secret1");
		assertDialog("Invalid Referral Warrior Name");
		assertEquals(View.VISIBLE, registration.findViewById(R.id.ReferenceCodeView).getVisibility());

		registration.findViewById(R.id.btnRegister).performClick();
		assertDialog("Please, enter Warrior Name.");
		fill(registration, R.id.editReferenceCode, "Bob the 2nd");
		registration.findViewById(R.id.btnRegister).performClick();
		assertDialog("Invalid Referral Warrior Name.");

		StubReplies.change("registerUser.aspx", "<status>failure</status><reason>Invalid Referral Warrior Name</reason>",
				"<status>success</status><reason>Referred by ${friendCode}</reason>");
		fill(registration, R.id.editReferenceCode, "Bob_2");
		registration.findViewById(R.id.btnRegister).performClick();
		assertEquals("Referred by Bob_2", nextStarted(registration).getStringExtra("welcomeMessage"));
	}

	@Test
	public void forgottenPasswordIsMailedForAValidAddress() throws Exception {
		// An address with no domain is refused first. A valid address gets the sent message, and
		// pressing that dialog's positive button finishes ForgetPassword, which the test waits
		// for.
		Activity start = loginView();
		start.findViewById(R.id.lblForgetPassword).performClick();
		ForgetPassword forget = (ForgetPassword) GameRun.next(start);

		fill(forget, R.id.editEmail_forget, "ann@");
		forget.findViewById(R.id.btn_forget).performClick();
		assertDialog(forget.getString(R.string.msg_email_error));

		fill(forget, R.id.editEmail_forget, "ann@example.com");
		forget.findViewById(R.id.btn_forget).performClick();
		assertDialog(forget.getString(R.string.msg_forget_pwd));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameRun.waitFor(forget::isFinishing);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void forgottenPasswordRefusalAndNoAnswerShowTheFormAgain() throws Exception {
		// A failure reply shows its reason with ${eid} filled from the address and keeps the popup
		// open. After stopServer the same click gets the gps_data_settings message, and the popup
		// still shows.
		StubReplies.change("forgetPassword.aspx", "<status>success</status><reason>The password was sent to \\$\\{eid\\}.</reason>",
				"<status>failure</status><reason>No account for ${eid}</reason>");
		Activity start = loginView();
		start.findViewById(R.id.lblForgetPassword).performClick();
		ForgetPassword forget = (ForgetPassword) GameRun.next(start);
		fill(forget, R.id.editEmail_forget, "ann@example.com");
		forget.findViewById(R.id.btn_forget).performClick();
		assertDialog("No account for ann@example.com");
		assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_pwd_PopUp).getVisibility());

		GameRun.stopServer();
		forget.findViewById(R.id.btn_forget).performClick();
		assertDialog(forget.getString(R.string.gps_data_settings));
		assertEquals(View.VISIBLE, forget.findViewById(R.id.forget_pwd_PopUp).getVisibility());
	}
}
