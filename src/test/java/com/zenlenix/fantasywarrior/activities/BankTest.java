/*
 * Drives the Bank screen from a settled DashBoard against GameServerStub and checks what the
 * screen shows and what it writes to GameState.profile. openBank opens the screen and waits for
 * its progress dialog to close. transfer types an amount, presses a button and waits until the
 * reply is applied. Each test starts the server through settledDashBoard, and the @After hook
 * stops it again.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.nextDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.text;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.state.GameState;
import com.zenlenix.fantasywarrior.R;

/** The bank (DashBoard btnBank): balance, deposit, withdraw, deposit all. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

	@After
	public void stopServer() {
		// Stopping the server after each test lets the next test's settledDashBoard start it again
		// on the port from server_url.
		GameRun.stopServer();
	}

	private static Bank openBank() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnBank).performClick();
		Bank bank = (Bank) GameRun.next(dash);
		// Waiting for the progress dialog to close lets the tests read the balance the server
		// sent, instead of racing the load.
		GameRun.waitFor(() -> !bank.progressDialog.isShowing());
		return bank;
	}

	/** Types the amount, presses the button and waits for the server's answer to be shown. */
	private static void transfer(Bank bank, String amount, int button) throws InterruptedException {
		((EditText) bank.findViewById(R.id.edtAmount)).setText(amount);
		bank.findViewById(button).performClick();
		// A cleared amount field marks an applied reply, because a transfer the server does not
		// answer leaves the typed amount in place. Without a reply, this wait runs its full 1000
		// rounds.
		GameRun.waitFor(() -> bank.bankResult != null && text(bank, R.id.edtAmount).isEmpty());
	}

	@Test
	public void showsTheServersBalance() throws Exception {
		Bank bank = openBank();
		// The profile's figures are shown with thousands separators, so a balance of 2500 reads
		// "2,500".
		assertEquals("2,500", text(bank, R.id.txtBankBalance));
		assertEquals("1,000", text(bank, R.id.txtCash));
	}

	@Test
	public void depositStoresTheBalanceAndCashTheServerAnswers() throws Exception {
		Bank bank = openBank();
		transfer(bank, "400", R.id.btnDeposit);
		// the stand-in answers bankBalance = the deposit, cashInHand = 0
		assertEquals("400", text(bank, R.id.txtBankBalance));
		assertEquals("0", text(bank, R.id.txtCash));
		// The reply is stored in GameState.profile as well as on screen.
		assertEquals(400.0, GameState.profile.getBankBalance(), 0);
		assertEquals(0.0, GameState.profile.getCash(), 0);
	}

	@Test
	public void withdrawStoresTheBalanceAndCashTheServerAnswers() throws Exception {
		Bank bank = openBank();
		transfer(bank, "300", R.id.btnWithdraw);
		// the stand-in answers bankBalance = 0, cashInHand = the withdrawal
		assertEquals("0", text(bank, R.id.txtBankBalance));
		assertEquals("300", text(bank, R.id.txtCash));
	}

	@Test
	public void aTransferTheServerDoesNotAnswerChangesNothing() throws Exception {
		Bank bank = openBank();
		transfer(bank, "400", R.id.btnDeposit);
		// With the server stopped, the withdrawal gets no answer, so the balance of 400 from the
		// deposit above must survive.
		GameRun.stopServer();
		((EditText) bank.findViewById(R.id.edtAmount)).setText("300");
		assertEquals(bank.getString(R.string.msg_transaction_failed),
				nextDialog(() -> bank.findViewById(R.id.btnWithdraw).performClick()));
		assertEquals("400", text(bank, R.id.txtBankBalance));
		assertEquals(400.0, GameState.profile.getBankBalance(), 0);
		// The typed amount is kept after a failure, so the player can retry.
		assertEquals("300", text(bank, R.id.edtAmount));
	}

	@Test
	public void depositAllSendsAllTheCashAfterConfirming() throws Exception {
		Bank bank = openBank();
		assertEquals(bank.getString(R.string.msg_transfer_all_cash),
				nextDialog(() -> bank.findViewById(R.id.btnDepositAll).performClick()));
		// The request is sent only once the positive button is pressed. All 1,000 of cash goes in,
		// so the answer is a balance of 1,000 and cash of 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This wait ends when the balance changes; the asserts below then fail with a message if
		// it timed out instead.
		GameRun.waitFor(() -> "1,000".equals(text(bank, R.id.txtBankBalance)));
		assertEquals("1,000", text(bank, R.id.txtBankBalance));
		assertEquals("0", text(bank, R.id.txtCash));
	}

	@Test
	public void wrongAmountsGiveTheBanksMessages() throws Exception {
		Bank bank = openBank();
		EditText amount = (EditText) bank.findViewById(R.id.edtAmount);
		amount.setText("");
		// An empty field is refused before any request is sent.
		assertEquals(bank.getString(R.string.msg_invalid_amount), nextDialog(() -> bank.findViewById(R.id.btnDeposit).performClick()));
		amount.setText("1500");
		// 1500 is more than the 1,000 of cash in hand.
		assertEquals(bank.getString(R.string.msg_insufficient_cash), nextDialog(() -> bank.findViewById(R.id.btnDeposit).performClick()));
		amount.setText("3000");
		// 3000 is more than the 2,500 in the bank.
		assertEquals(bank.getString(R.string.msg_insufficient_balance), nextDialog(() -> bank.findViewById(R.id.btnWithdraw).performClick()));
		GameState.profile.setCash(0.5);
		// Deposit all with 0.5 of cash is still refused as insufficient cash.
		assertEquals(bank.getString(R.string.msg_insufficient_cash), nextDialog(() -> bank.findViewById(R.id.btnDepositAll).performClick()));
		// A null bankResult shows that none of these attempts reached the server.
		assertEquals(null, bank.bankResult);
	}
}
