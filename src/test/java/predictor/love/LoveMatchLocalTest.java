/*
 * Tests how LoveMatchLocal stores lists of LoveMatchInfo locally. WriteList takes a Context file
 * mode (PRIVATE replaces the list, APPEND adds to it), a black-list flag and a list kind such as
 * NORMAL, FAVORITE or CONVERSION, and ReadList reads back with the same flag and kind. Further
 * helpers count today's matches and the remaining allowance, return the expected user ids, search
 * chat senders, clear lists and keep a per-day finished flag. match() builds the records used
 * throughout.
 */
package predictor.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import predictor.user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoveMatchLocalTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Only the user, chat user and add time vary; birthday, gender, mark 88, reason and city are
	 * fixed, so the read-back checks can compare against these constants.
	 */
	private static LoveMatchInfo match(String user, String chatUser, long addTime) {
		LoveMatchInfo m = new LoveMatchInfo();
		m.userInfo = new UserInfo();
		m.userInfo.User = user;
		m.userInfo.NickName = "nick-" + user;
		m.userInfo.ChatUser = chatUser;
		m.userInfo.Birthday = new Date(600000000000L);
		m.userInfo.Gender = 1;
		m.mark = 88;
		m.reason = "同年";
		m.addTime = new Date(addTime);
		m.cityID = "101";
		return m;
	}

	@Test
	public void writeReadNewestFirstClearAndCount() {
		long now = System.currentTimeMillis();
		// u1 is 2 seconds old, u2 is current and u3 is three days old; "Chat1" has a capital
		// letter on purpose.
		List<LoveMatchInfo> list = Arrays.asList(match("u1", "Chat1", now - 2000),
				match("u2", "chat2", now), match("u3", "chat3", now - 3L * 24 * 3600 * 1000));
		LoveMatchLocal.WriteList(list, context, Context.MODE_PRIVATE, false, LoveMatchLocal.NORMAL);

		List<LoveMatchInfo> read = LoveMatchLocal.ReadList(context, false, LoveMatchLocal.NORMAL);
		assertEquals(3, read.size());
		// Entries come back newest first: u2, then u1, then u3. "Chat1" is read back as "chat1".
		assertEquals("u2", read.get(0).userInfo.User);
		assertEquals("u1", read.get(1).userInfo.User);
		assertEquals("nick-u1", read.get(1).userInfo.NickName);
		assertEquals("chat1", read.get(1).userInfo.ChatUser);
		assertEquals(88, read.get(1).mark);
		assertEquals(600000000000L, read.get(1).userInfo.Birthday.getTime());
		// getExpectList returns the user ids in the same newest-first order.
		assertEquals(Arrays.asList("u2", "u1", "u3"), LoveMatchLocal.getExpectList(context));
		// Only entries from the given day count: u2 and u1 make 2, and u3 from three days earlier
		// is left out.
		assertEquals(2, LoveMatchLocal.GetLoveMatchCount(new Date(now), context));
		// The allowance is 100 minus today's matches, 100−2 = 98, and returns to 100 once the list
		// is cleared.
		assertEquals(98, LoveMatchLocal.GetRemainCount(context));
		// The sender search ignores case: "CHAT3" finds u3's "chat3", even though u3 is not from
		// today.
		assertTrue(LoveMatchLocal.IsSenderInList("CHAT3", context));

		LoveMatchLocal.ClearList(false, context);
		assertTrue(LoveMatchLocal.ReadList(context, false, LoveMatchLocal.NORMAL).isEmpty());
		assertEquals(100, LoveMatchLocal.GetRemainCount(context));
	}

	@Test
	public void appendKeepsOldEntriesPrivateReplacesThem() {
		long now = System.currentTimeMillis();
		LoveMatchLocal.WriteList(Arrays.asList(match("u1", "c1", now)), context, Context.MODE_PRIVATE, false, LoveMatchLocal.FAVORITE);
		// MODE_APPEND adds to the existing favourites (1+1 = 2), while the next MODE_PRIVATE write
		// leaves only its own single entry.
		LoveMatchLocal.WriteList(Arrays.asList(match("u2", "c2", now)), context, Context.MODE_APPEND, false, LoveMatchLocal.FAVORITE);
		assertEquals(2, LoveMatchLocal.ReadList(context, false, LoveMatchLocal.FAVORITE).size());
		LoveMatchLocal.WriteList(Arrays.asList(match("u3", "c3", now)), context, Context.MODE_PRIVATE, false, LoveMatchLocal.FAVORITE);
		assertEquals(1, LoveMatchLocal.ReadList(context, false, LoveMatchLocal.FAVORITE).size());
		// favourites are searched for senders, but not counted as today's matches
		assertTrue(LoveMatchLocal.IsSenderInList("c3", context));
		assertEquals(0, LoveMatchLocal.GetLoveMatchCount(new Date(now), context));
	}

	@Test
	public void blackListIsSeparateAndNotSearched() {
		// The black-list flag stores a separate list: it is absent from the normal one and
		// IsSenderInList does not search it; ClearAll empties it as well.
		LoveMatchLocal.WriteList(Arrays.asList(match("b1", "bad", 1000L)), context, Context.MODE_PRIVATE, true, LoveMatchLocal.NORMAL);
		assertEquals(1, LoveMatchLocal.ReadList(context, true, LoveMatchLocal.NORMAL).size());
		assertTrue(LoveMatchLocal.ReadList(context, false, LoveMatchLocal.NORMAL).isEmpty());
		assertFalse(LoveMatchLocal.IsSenderInList("bad", context));
		LoveMatchLocal.ClearAll(context);
		assertTrue(LoveMatchLocal.ReadList(context, true, LoveMatchLocal.NORMAL).isEmpty());
	}

	@Test
	public void separatorInTextFieldsKeepsTheRecord() {
		LoveMatchInfo m = match("u1", "c1", 1000L);
		m.userInfo.NickName = "小#明";
		m.reason = "同年#同城 100%";
		// A '#' inside the nickname and reason must come back intact, and the mark and add time
		// after them must stay unshifted.
		LoveMatchLocal.WriteList(Arrays.asList(m), context, Context.MODE_PRIVATE, false, LoveMatchLocal.NORMAL);
		LoveMatchInfo read = LoveMatchLocal.ReadList(context, false, LoveMatchLocal.NORMAL).get(0);
		assertEquals("小#明", read.userInfo.NickName);
		assertEquals("同年#同城 100%", read.reason);
		assertEquals(88, read.mark);
		assertEquals(1000L, read.addTime.getTime());
	}

	@Test
	public void emptyListsAndTodayFlag() {
		// Reading before any write, and after writing an empty list, both give an empty list
		// rather than null.
		assertTrue(LoveMatchLocal.ReadList(context, false, LoveMatchLocal.CONVERSION).isEmpty());
		LoveMatchLocal.WriteList(new ArrayList<LoveMatchInfo>(), context, Context.MODE_PRIVATE, false, LoveMatchLocal.CONVERSION);
		assertTrue(LoveMatchLocal.ReadList(context, false, LoveMatchLocal.CONVERSION).isEmpty());
		Date today = new Date();
		// The finished flag is false until WriteTodayFinish is called for that date, and the day
		// 24 hours earlier stays false.
		assertFalse(LoveMatchLocal.IsTodayFinish(today, context));
		LoveMatchLocal.WriteTodayFinish(today, context);
		assertTrue(LoveMatchLocal.IsTodayFinish(today, context));
		assertFalse(LoveMatchLocal.IsTodayFinish(new Date(today.getTime() - 24L * 3600 * 1000), context));
	}
}
