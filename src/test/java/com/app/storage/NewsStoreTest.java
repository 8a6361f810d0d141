/*
 * Runs NewsStore against a real database under Robolectric. News items are saved, then read back
 * by type and limited to the profile's gang, 42; wall messages are saved, one is deleted and the
 * rest are read. setUp fixes the database file name and the gang before each test, and tearDown
 * blanks the name again.
 */
package com.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;

import com.app.model.CharacterStats;
import com.app.model.Endpoint;
import com.app.model.Message;
import com.app.state.GameState;

/** The local copy of the news feed and the wall messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsStoreTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// NewsStore names its database file after GameState.blankEight, which the code leaves
		// blank; the test gives it a file name of its own before NewsStore loads.
		GameState.blankEight = "newsstore-test";
		GameState.profile = new CharacterStats();
		GameState.profile.setGangId(42L);
	}

	@After
	public void tearDown() {
		// Restores the blank name so later tests do not inherit this file name.
		GameState.blankEight = "";
	}

	/**
	 * Builds a news item with the given id, receiving gang and type; the other fields are fixed so
	 * they can be checked after a round trip.
	 */
	private static Message news(long id, long receiver, int type) {
		Message m = new Message();
		m.setNewsId(id);
		m.setEvent("event " + id);
		m.setResult("won");
		m.setTime("1/2/2012");
		m.setGangId(receiver);
		m.setInitiatorId(7L);
		m.setInitiatorName("Vex");
		m.setType(type);
		return m;
	}

	private static long id(Object news) {
		return ((Message) news).getNewsId();
	}

	@Test
	public void keepsNewsForThisGangByType() {
		// Item 14 is addressed to gang 99, so it is not kept for gang 42.
		assertTrue(NewsStore.saveNews(Arrays.asList(news(11, 42, 3), news(12, 42, 1), news(13, 42, 8), news(14, 99, 1)), ctx));

		// Type 0 returns only item 12, the type 1 item for this gang.
		List all = NewsStore.getNews(ctx, 0);
		assertEquals(1, all.size());
		Message kept = (Message) all.get(0);
		assertEquals(12L, kept.getNewsId());
		assertEquals("event 12", kept.getEvent());
		assertEquals("Vex", kept.getInitiatorName());
		assertEquals(7L, kept.getInitiatorId());

		// Type 3 returns items 13 (type 8) and 11 (type 3), higher id first.
		List fights = NewsStore.getNews(ctx, 3);
		assertEquals(2, fights.size());
		assertEquals(13L, id(fights.get(0)));
		assertEquals(11L, id(fights.get(1)));
		// 13, not 14, is the highest stored id, which confirms that the other gang's item was
		// never written.
		assertEquals(13L, NewsStore.getMaxId(ctx, "news_new", "newsId"));
	}

	@Test
	public void keepsWallMessagesUntilDeleted() {
		Endpoint m = new Endpoint();
		m.setMessageId(5L);
		m.setGangId(42L);
		m.setSenderId(8L);
		m.setSenderName("Kol");
		m.setDateSent("");
		m.setText("hello");
		Endpoint other = new Endpoint();
		other.setMessageId(6L);
		other.setGangId(42L);
		other.setSenderName("Vex");
		other.setDateSent("");
		other.setText("bye");
		assertTrue(NewsStore.saveMessages(Arrays.asList(m, other), ctx));

		// Deletes id 6 from message_new, so only message 5 should come back.
		NewsStore.deleteMessage(ctx, "message_new", 6L);

		List wall = NewsStore.getMessages(ctx);
		assertEquals(1, wall.size());
		Endpoint kept = (Endpoint) wall.get(0);
		assertEquals(5L, kept.getMessageId());
		assertEquals(8L, kept.getSenderId());
		assertEquals("Kol", kept.getSenderName());
		assertEquals("hello", kept.getText());
	}
}
