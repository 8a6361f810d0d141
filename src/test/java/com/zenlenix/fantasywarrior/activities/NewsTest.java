/*
 * Opens News from DashBoard and checks the feed fetched into newsList and lastNewsId. After
 * running showNewsRunnable by hand, it checks the actions on the drawn row. Row buttons are found
 * by fixed view ids 8080, 2020 and 3030, and started Intents are captured by nextStarted instead
 * of run. The type-tab test reads the stored-news result text without drawing any rows.
 */
package com.zenlenix.fantasywarrior.activities;

import static com.zenlenix.fantasywarrior.activities.GameRun.assertDialog;
import static com.zenlenix.fantasywarrior.activities.GameRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	private static News openNews() throws Exception {
		DashBoard dash = GameRun.settledDashBoard();
		dash.findViewById(R.id.btnNews).performClick();
		News news = (News) GameRun.next(dash);
		// A non-null newsList ends the wait; the rows are still undrawn at this point.
		GameRun.waitFor(() -> news.newsList != null);
		return news;
	}

	private static News openNewsWithRows() throws Exception {
		News news = openNews();
		// Runs the redraw the worker never posts, which creates the row views.
		news.showNewsRunnable.run();
		return news;
	}

	@Test
	public void newsFetchesTheFeedFromTheServer() throws Exception {
		News news = openNews();

		assertEquals(1, news.newsList.size());
		assertEquals("Rival", ((Message) news.newsList.get(0)).getInitiatorName());
		// Fetching the single item leaves lastNewsId at 1.
		assertEquals(1L, news.lastNewsId);
	}

	@Test
	public void rowAddsTheInitiatorToTheWatchList() throws Exception {
		News news = openNewsWithRows();
		// Tapping view 8080 on the row adds the initiator to the watch list, as the success dialog
		// shows.
		news.findViewById(8080).performClick();
		assertDialog(news.getString(R.string.txt_addtowatchlist_success));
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

		// A cancelled result for request 2001 is handed back before the hitlist button is tapped.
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
		// Deleting all empties newsList and removes the row, so view 8080 is gone.
		assertDialog(news.getString(R.string.msg_delete_allnews));
		assertEquals(0, news.newsList.size());
		assertNull(news.findViewById(8080));
	}

	@Test
	public void typeTabSelectsItselfAndShowsTheStoredNewsOfThatType() throws Exception {
		News news = openNews();
		news.findViewById(R.id.btnAllType).performClick();
		TextView result = news.findViewById(R.id.txt_NewsResult);
		// The result text fills in after the tap, so it is awaited before reading.
		GameRun.waitFor(() -> result.getText().length() > 0);

		// Type tabs keep their state in the tag: "1" when selected, "0" when not.
		assertEquals("1", news.findViewById(R.id.btnAllType).getTag());
		assertEquals("0", news.findViewById(R.id.btnActionType).getTag());
		assertEquals(news.getString(R.string.txt_no_news_type), result.getText().toString());
	}
}
