/*
 * Exercises DataManager against a SQLite database under Robolectric, one test per group of tables:
 * user and wallet, daily counters, notifications, task messages, ad unit ids, downloads, offered
 * versus done apps, and routine. Each test writes rows through DataManager, reads them back
 * through its getters and checks what those getters return on an empty table (0 or ""), so the
 * tests pin down single-row reads, table-wide updates and deletes.
 */
package com.brilerel.cashtospin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.brilerel.cashtospin.other.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own DataManager over
     * Robolectric's application context.
     */
    final DataManager store = new DataManager(RuntimeEnvironment.getApplication());

    /**
     * Returns the row count and closes the cursor, so a query can be passed in directly without
     * leaving it open.
     */
    static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void userAndWalletReadTheFirstRowAndUpdatesChangeEveryRow() {
        // Before any insert the getters give 0 and "" instead of throwing.
        assertEquals(0, (int) store.getcoins());
        assertEquals("", store.getemailid());
        store.insertuser(7, "g-7", "Asha", "asha@example.com", "98", "i1", "i2", "ASHA01", "", 120, "u");
        store.insertuser(8, "g-8", "Ravi", "ravi@example.com", "99", "i3", "i4", "RAVI02", "", 40, "v");
        // With two rows stored, the getters read the first inserted one (7, not 8).
        assertEquals(7, (int) store.getuserid());
        assertEquals("g-7", store.getgooleuserid());
        assertEquals("ASHA01", store.getrefalcode());
        // These updates take no user key, so the loop checks that both rows now hold 300 and
        // "BOSS".
        store.updatecoin(300);
        store.updaterefrralcode("BOSS");
        Cursor users = store.getuser();
        while (users.moveToNext()) {
            assertEquals(300, users.getInt(users.getColumnIndex("finalbalace")));
            assertEquals("BOSS", users.getString(users.getColumnIndex("refrralcode")));
        }
        users.close();
        // After deleteuser, getuserid is back to its empty-table value of 0.
        store.deleteuser();
        assertEquals(0, (int) store.getuserid());
    }

    @Test
    public void dailyCountersUpdateOneColumnEachAndReadZeroWhenEmpty() {
        store.inserttask(5, 1, 0, 0, 0);
        // Each updater sets one column only: gettask still reads the 1 it was inserted with,
        // because no updater touches it.
        store.updaterspin(4);
        store.updatecheckin(2);
        store.updatetcheck(1);
        store.updatereward(3);
        assertEquals(4, store.getrspin());
        assertEquals(1, store.gettask());
        assertEquals(2, store.getcheckin());
        assertEquals(1, store.gettcheck());
        assertEquals(3, store.getreward());
        store.deletetask();
        // A sum of 0 means every one of the five getters reads 0 once the task table is empty.
        assertEquals(0, store.getrspin() + store.gettask() + store.getcheckin() + store.gettcheck() + store.getreward());
    }

    @Test
    public void notificationsAreNewUntilReadAndListNewestFirst() {
        store.insertnotify("first", "a", 1000L);
        store.insertnotify("second", "b", 2000L);
        store.insertnotify("third", "c", 3000L);
        // Column 0 is the integer id and column 1 the title; the row inserted with time 3000 comes
        // first.
        Cursor all = store.getnotify();
        all.moveToFirst();
        int newest = all.getInt(0);
        assertEquals("third", all.getString(1));
        all.close();
        // Marking the newest as read leaves 2 of the 3 rows new.
        store.changenotifystatus(newest);
        assertEquals(2, count(store.getnewnotify()));
        // newest - 1 is the id of "second" only if ids are consecutive; id 999 does not exist and
        // deletes nothing, leaving 2 rows, of which only "first" is still new.
        store.deletenotify(newest - 1);
        store.deletenotify(999);
        assertEquals(2, count(store.getnotify()));
        assertEquals(1, count(store.getnewnotify()));
    }

    @Test
    public void todayTaskMessagesKeepOnlyTheLastInsert() {
        // An empty message table gives "".
        assertEquals("", store.todayTaskMsgClick());
        store.insertmessage("c1", "d1", "bc1", "bd1");
        // The second insert replaces the first, so every getter returns its "2" value.
        store.insertmessage("c2", "d2", "bc2", "bd2");
        assertEquals("c2", store.todayTaskMsgClick());
        assertEquals("d2", store.todayTaskMsgDownload());
        assertEquals("bc2", store.todayTaskButtonMsgClick());
        assertEquals("bd2", store.todayTaskButtonMsgDownload());
    }

    @Test
    public void adUnitIdsReadBackAndClear() {
        store.insertads(1, "banner-1", "inter-1", "video-1", "native-1");
        assertEquals("banner-1", store.getbannerad());
        assertEquals("inter-1", store.getinterad());
        // After deleteads both getters fall back to "".
        store.deleteads();
        assertEquals("", store.getbannerad());
        assertEquals("", store.getinterad());
    }

    @Test
    public void downloadDeleteMatchesLikeAPattern() {
        store.insertdownload("com.example.game");
        store.insertdownload("com.example.news");
        store.insertdownload("org.other.app");
        // Upper case still removes "com.example.game", so the match ignores case, as SQLite LIKE
        // does for ASCII: 3 rows become 2.
        store.deletedownload("COM.EXAMPLE.GAME");
        assertEquals(2, count(store.getdownload()));
        // % acts as a wildcard and removes "com.example.news", leaving only "org.other.app".
        store.deletedownload("com.example.%");
        Cursor left = store.getdownload();
        left.moveToFirst();
        assertEquals("org.other.app", left.getString(0));
        left.close();
        store.deletedownload();
        assertEquals(0, count(store.getdownload()));
    }

    @Test
    public void offeredAppsAreCheckedAgainstDoneApps() {
        store.insertapps(1, "com.example.one", "One", "u1", 10);
        store.insertapps(2, "com.example.two", "Two", "u2", 20);
        store.insertuserapps(1, "com.example.one", "One", "u1");
        // checkapps is true while offered app 2 has no done row and turns false once it has one.
        assertTrue(store.checkapps());
        // checkuserapp gives the package name for a done app id and "" for one not done.
        assertEquals("com.example.one", store.checkuserapp(1));
        assertEquals("", store.checkuserapp(2));
        Cursor done = store.getuserapps();
        assertEquals(1, done.getCount());
        // Done apps come back with 4 columns, one for each insertuserapps argument.
        assertEquals(4, done.getColumnCount());
        done.close();
        store.insertuserapps(2, "com.example.two", "Two", "u2");
        assertFalse(store.checkapps());
        store.deleteuserapps();
        store.deleteapps();
        assertEquals(0, count(store.getapps()) + count(store.getuserapps()));
    }

    @Test
    public void routineStartsWithOneRowAndInsertRoutineKeepsOne() {
        // checkdb seeds routine with one row where date and entry are 0; the test reads it through
        // the db field with raw SQL.
        store.checkdb();
        assertEquals(1, count(store.db.rawQuery("select * from routine where date=0 and entry=0", null)));
        // insertRoutine overwrites rather than appends: after two calls the single row holds 17
        // and 2.
        store.insertRoutine(16, 1);
        store.insertRoutine(17, 2);
        Cursor routine = store.db.rawQuery("select date, entry from routine", null);
        assertEquals(1, routine.getCount());
        routine.moveToFirst();
        assertEquals(17, routine.getInt(0));
        assertEquals(2, routine.getInt(1));
        routine.close();
    }
}
