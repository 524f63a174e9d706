/*
 * Checks the draw history screen, reached from the 开奖 tab and from a pick screen's popup, by
 * comparing every shown row with Draws.history for that lottery. The @Before step wraps the stub
 * server's GetOpenLotteryDetail handler in a counter, so tests can assert how many pages were
 * fetched, and @After puts the saved handler back. open taps the lottery's row and waits for the
 * first page. more taps the list footer and waits for the next page. assertDraws compares issue,
 * time and numbers row by row.
 */
package britenex.notice;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import britenex.DrawNotice.Notice_classify;
import britenex.DrawNotice.Notice_main;
import britenex.android.mainActivity;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawHistoryTest {
    /**
     * The stub's own handler, used by the wrapper and restored after each test; calls counts the
     * requests made through the wrapper.
     */
    private StubServer.Method detail;
    private int calls;

    /** Counts the service's GetOpenLotteryDetail calls. */
    @Before
    public void countCalls() {
        StubServer s = StubServer.start();
        detail = s.methods.get("GetOpenLotteryDetail");
        // Replacing the map entry sends the app's detail requests through this counter before the
        // stub answers them.
        s.methods.put("GetOpenLotteryDetail", in -> {
            calls++;
            return detail.call(in);
        });
    }

    @After
    public void restore() {
        // StubServer.start() is called again to reach the methods map; putting the saved handler
        // back keeps the counter out of later tests.
        StubServer.start().methods.put("GetOpenLotteryDetail", detail);
    }

    /** From the 开奖 tab, the row of the lottery. */
    private Notice_classify open(mainActivity home, int lotteryId, String title) {
        Notice_main page = Notice.drawsTab(home);
        ListView list = page.findViewById(R.id.notice_main_list_mian);
        List<View> rows = Notice.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // A row matches when its issue text is the lottery's newest issue followed by 期 and
            // its title is the given one; every matching row is tapped.
            if (Notice.text(rows.get(i), R.id.notice_mainlist_txt_issue).equals(Draws.history(lotteryId, 1).get(0).get("issue").getAsString() + "期")
                    && Notice.text(rows.get(i), R.id.notice_mainlist_txt_title).equals(title)) {
                Notice.tapRow(list, i);
            }
        }
        // Host.next returns the activity the tap started; the wait covers the first page's load.
        Notice_classify history = Host.next(page);
        ListView l = history.findViewById(R.id.notice_classify_list_main);
        Host.await(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return history;
    }

    /** The draws shown, checked against the history: row i is the i-th newest draw. */
    private static void assertDraws(ListView list, int count, int lotteryId) {
        List<View> rows = Notice.rows(list);
        assertEquals(count, rows.size());
        List<JsonObject> draws = Draws.history(lotteryId, count);
        for (int i = 0; i < count; i++) {
            assertEquals(draws.get(i).get("issue").getAsString(), Notice.text(rows.get(i), R.id.notice_classifylist_txt_issue));
            // Times are compared on the first 16 characters of Draws.time, and a number such as
            // 01,02,03 must be shown as 01 02 03.
            assertEquals(Draws.time(draws.get(i).get("time").getAsLong()).substring(0, 16), Notice.text(rows.get(i), R.id.notice_classifylist_txt_time));
            assertEquals(draws.get(i).get("number").getAsString().replace(",", " "), Notice.text(rows.get(i), R.id.notice_classifylist_txt_number));
        }
    }

    private static void more(Notice_classify history, int rows) {
        ListView list = history.findViewById(R.id.notice_classify_list_main);
        // Notice.rows is called for its effect on the list's children before the last child is
        // taken as the footer.
        Notice.rows(list);
        list.getChildAt(list.getChildCount() - 1).performClick(); // the footer
        // The adapter count includes the footer, so it is subtracted to count draws only.
        Host.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() >= rows);
    }

    @Test
    public void historyComesPageByPageUpTo60AndRefreshStartsAgain() {
        // Lottery 62 pages by 15: the first load and three 更多 taps give 15, 30, 45 and 60 rows and
        // four detail calls, after which the footer is gone.
        Notice_classify history = open(Notice.home(), 62, "11选5(老)");
        ListView list = history.findViewById(R.id.notice_classify_list_main);
        assertEquals("11选5(老)开奖数据", ((android.widget.TextView) history.findViewById(R.id.notice_classify_txt_title)).getText().toString());
        assertDraws(list, 15, 62);
        assertEquals(1, list.getFooterViewsCount());
        more(history, 30);
        more(history, 45);
        assertDraws(list, 45, 62);
        more(history, 60);
        assertDraws(list, 60, 62);
        assertEquals("no more after 60", 0, list.getFooterViewsCount());
        assertEquals(4, calls);

        // Refresh goes back to a first page of 15 with the footer again, costing a fifth call.
        history.findViewById(R.id.notice_classify_img_refresh).performClick();
        Host.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 15);
        assertDraws(list, 15, 62);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(5, calls);
    }

    /** 大乐透 has 30 draws: the second 更多 brings none, and the 30 stay shown, without the footer. */
    @Test
    public void theLastMoreOfALotteryWith30DrawsKeepsItsList() {
        Notice_classify history = open(Notice.home(), 39, "超级大乐透");
        ListView list = history.findViewById(R.id.notice_classify_list_main);
        more(history, 30);
        Notice.rows(list);
        list.getChildAt(list.getChildCount() - 1).performClick(); // 更多 again
        Host.await(() -> list.getFooterViewsCount() == 0);
        // Three calls: the first page, the 更多 that brings rows 16 to 30, and the one that brings
        // nothing.
        assertEquals(3, calls);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertDraws(list, 30, 39);
    }

    @Test
    public void theFirstPageIsKeptFiveMinutes() {
        mainActivity home = Notice.home();
        // Both opens start from the same home, so the second must show identical texts without a
        // new detail call.
        List<List<String>> first = Notice.texts(open(home, 62, "11选5(老)").findViewById(R.id.notice_classify_list_main));
        assertEquals(15, first.size());
        assertEquals(1, calls);
        Notice_classify again = open(home, 62, "11选5(老)");
        assertEquals(first, Notice.texts(again.findViewById(R.id.notice_classify_list_main)));
        assertEquals("taken from the cache", 1, calls);
    }

    @Test
    public void thePickScreensDrawsPopupOpensTheHistoryOfItsLottery() {
        mainActivity home = Notice.home();
        GridView grid = home.findViewById(R.id.maingridview2);
        // Item 1 of the second grid opens the 双色球 pick screen; its result link shows a popup whose
        // item opens the history of lottery 5.
        grid.performItemClick(grid.getChildAt(1), 1, 1); // 双色球
        Activity ssq = Host.next(home);
        ssq.findViewById(R.id.ssq_main_txt_CheckResult).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_opennumber_txt_jqkj).performClick();
        Notice_classify history = Host.next(ssq);
        ListView list = history.findViewById(R.id.notice_classify_list_main);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("双色球开奖数据", ((android.widget.TextView) history.findViewById(R.id.notice_classify_txt_title)).getText().toString());
        assertDraws(list, 15, 5);
        assertTrue(list.getFooterViewsCount() == 1);
    }

    /** When the next issue closes, the draws before it keep their numbers: the newest draw moves one row down as it was. */
    @Test
    public void aDrawKeepsItsNumberWhenTheNextIssueCloses() {
        Notice_classify history = open(Notice.home(), 62, "11选5(老)");
        ListView list = history.findViewById(R.id.notice_classify_list_main);
        List<String> newest = Host.texts(Notice.rows(list).get(0));
        // clock is the stub clock's current lead over the system clock, so the shift below is set
        // relative to it.
        long clock = Draws.now() - System.currentTimeMillis();
        try {
            Draws.shift = clock + 600000L; // the service's clock, ten minutes on: one more issue of 11选5 has closed
            history.findViewById(R.id.notice_classify_img_refresh).performClick();
            // A change in the first row's texts shows the refreshed page has arrived; the old
            // newest row must then sit one row down, unchanged.
            Host.await(() -> !Host.texts(Notice.rows(list).get(0)).equals(newest));
            assertEquals(newest, Host.texts(Notice.rows(list).get(1)));
            assertDraws(list, 15, 62);
        } finally {
            // Reset in finally, so later tests read the stub clock unshifted even when an
            // assertion fails.
            Draws.shift = 0;
        }
    }
}
