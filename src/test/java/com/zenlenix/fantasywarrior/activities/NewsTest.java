package com.zenlenix.fantasywarrior.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.app.model.Message;
import com.zenlenix.fantasywarrior.R;

/**
 * News, opened with DashBoard's News button. The feed's worker stops in NewsStore while
 * GameState.blankEight (the local database's name) is blank, before it posts its redraw; the row
 * tests run that redraw step themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@After
	public void stopServer() {
		GameRun.stopServer();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		GameRun.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	private static News openNews() throws Exception {
		GameRun.startServer();
		DashBoard dash = GameRun.dashBoard();
		dash.findViewById(R.id.btnNews).performClick();
		News news = (News) GameRun.next(dash);
		GameRun.waitFor(() -> news.newsList != null);
		return news;
	}

	private static News openNewsWithRows() throws Exception {
		News news = openNews();
		news.cashUpdateRunnable.run();
		return news;
	}

	@Test
	public void newsFetchesTheFeedFromTheServer() throws Exception {
		News news = openNews();

		assertEquals(1, news.newsList.size());
		assertEquals("Rival", ((Message) news.newsList.get(0)).getBody());
		assertEquals(1L, news.lastNewsId);
	}

	@Test
	public void rowAddsTheInitiatorToTheWatchList() throws Exception {
		News news = openNewsWithRows();
		news.findViewById(8080).performClick();
		GameRun.waitFor(() -> news.getString(R.string.txt_addtowatchlist_success).equals(dialogMessage()));

		assertEquals(news.getString(R.string.txt_addtowatchlist_success), dialogMessage());
	}

	@Test
	public void rowFightsBackAndAddsToTheHitlistWithTheBounty() throws Exception {
		News news = openNewsWithRows();
		news.findViewById(2020).performClick();
		Intent fight = nextStarted(news);
		assertEquals(FightActions.class.getName(), fight.getComponent().getClassName());
		assertEquals(4, fight.getByteExtra("action", (byte) 0));
		assertEquals(2L, fight.getLongExtra("targetId", 0));
		assertEquals("News", fight.getStringExtra("fightFrom"));

		news.onActivityResult(2001, Activity.RESULT_CANCELED, null);
		news.findViewById(3030).performClick();
		Intent hitlist = nextStarted(news);
		assertEquals(1, hitlist.getByteExtra("action", (byte) 0));
		assertEquals(1000.0, hitlist.getDoubleExtra("bountyAmount", 0), 0.0);
	}

	@Test
	public void deleteAllEmptiesTheListAndSaysSo() throws Exception {
		News news = openNewsWithRows();
		news.findViewById(R.id.btnDeleteAll).performClick();
		GameRun.waitFor(() -> news.getString(R.string.msg_delete_allnews).equals(dialogMessage()));

		assertEquals(news.getString(R.string.msg_delete_allnews), dialogMessage());
		assertEquals(0, news.newsList.size());
		assertNull(news.findViewById(8080));
	}

	@Test
	public void typeTabSelectsItselfAndShowsTheStoredNewsOfThatType() throws Exception {
		News news = openNews();
		news.findViewById(R.id.btnAllType).performClick();
		TextView result = news.findViewById(R.id.txt_NewsResult);
		GameRun.waitFor(() -> result.getText().length() > 0);

		assertEquals("1", news.findViewById(R.id.btnAllType).getTag());
		assertEquals("0", news.findViewById(R.id.btnActionType).getTag());
		assertEquals(news.getString(R.string.txt_no_news_type), result.getText().toString());
	}
}
