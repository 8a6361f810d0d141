/*
 * Before each test, starts the stub game server on the port taken from the app's server_url
 * string, and stops it after each test. Each test then sends a cash-deposit request through
 * ServerConnection and checks how ResponseParser reads the reply: a known page gives a parsed
 * result, and an unknown page gives a reply the parser rejects.
 */
package com.zenlenix.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

import com.app.error.AppException;
import com.app.state.GameState;
import com.game.parser.ResponseParser;
import com.game.parser.ServerConnection;
import com.zenlenix.fantasywarrior.R;

/** Requests from ServerConnection answered by the stand-in game server at the app's server_url setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameServerStubTest {

	@Before
	public void startServer() throws Exception {
		// The same URL string is stored in GameState.defaultNameCopy and also gives the server its
		// port. URI.getPort returns -1 when the URL names no port.
		GameState.defaultNameCopy = RuntimeEnvironment.getApplication().getString(R.string.server_url);
		GameServerStub.start(URI.create(GameState.defaultNameCopy).getPort());
	}

	@After
	public void stopServer() {
		GameServerStub.stop();
	}

	/**
	 * Both tests send the same parameters: gang 7 and the amount as a string.
	 */
	private static HashMap deposit(String amount) {
		HashMap params = new HashMap();
		params.put("gangId", "7");
		params.put("cashToDeposit", amount);
		return params;
	}

	@Test
	public void depositReportsTheAmountBackAsTheBankBalance() throws Exception {
		String response = ServerConnection.sendDefaultRequest("depositCash.aspx", deposit("250"));

		// For a deposit of 250, the parser is expected to return three values in order: the status
		// "success", then 250 as the bank balance, then 0.
		assertEquals(Arrays.asList("success", "250", "0"), ResponseParser.parseCashTransfer(response, (byte) 1));
	}

	@Test
	public void unknownPageFailsInTheParser() throws Exception {
		String response = ServerConnection.sendDefaultRequest("noSuchPage.aspx", deposit("250"));

		// Sending to the unknown page is not expected to throw. The AppException is expected only
		// when ResponseParser reads the reply.
		assertThrows(AppException.class, () -> ResponseParser.parseCashTransfer(response, (byte) 1));
	}
}
