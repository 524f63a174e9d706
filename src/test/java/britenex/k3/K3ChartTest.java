/*
 * Robolectric tests of the trend charts reached from 吉林快三's pull-down chart. Each play is chosen
 * through K3.play and opens its own chart activity, whose list must hold the last 50 draws of the
 * stub history with the newest last. pulledDown opens the tile, picks the play and shows the
 * pull-down chart; chartOf then taps the chart layout and takes the activity that started. Two
 * tests control timing: one wraps the stub server's GetIsusesInfo handler to hold its reply, and
 * the other builds the 和值 chart through an ActivityController so it can be paused and resumed. The
 * last test drags a row sideways and checks that the header, rows and footer stay lined up.
 */
package britenex.k3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import britenex.Lottery.Lottery_char_hzzh;
import britenex.Lottery.k3_main;
import britenex.Model.ChartInfo;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class K3ChartTest {
    /**
     * Runs before each test, so every test starts with T_Users cleared.
     */
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /** The rows of the chart's lists (footers left out), once one holds the last 50 draws. */
    private static ChartInfo newestRow(Activity chart) {
        // A one-slot array lets the lambda hand the found row out, because a lambda can only
        // capture effectively final locals.
        ChartInfo[] newest = new ChartInfo[1];
        // Host.await repeats the check; the chart's class name is the failure message, so a chart
        // that never loads names itself.
        assertTrue(chart.getClass().getSimpleName(), Host.await(() -> {
            List<ListView> found = new ArrayList<>();
            Host.lists(chart.getWindow().getDecorView(), found);
            for (ListView l : found) {
                ListAdapter a = l.getAdapter();
                // A list with header or footer views wraps its adapter, and the wrapper's count
                // includes them; unwrapping counts only the data rows.
                if (a instanceof HeaderViewListAdapter) {
                    a = ((HeaderViewListAdapter) a).getWrappedAdapter();
                }
                // The first list with exactly 50 rows is taken as the draw list, and position 49,
                // its last, is read as the newest draw.
                if (a != null && a.getCount() == 50) {
                    newest[0] = (ChartInfo) a.getItem(49);
                    return true;
                }
            }
            // False keeps await polling until the rows arrive or it gives up.
            return false;
        }));
        return newest[0];
    }

    /** 吉林快三 with the play chosen and its pull-down chart shown. */
    private static k3_main pulledDown(int playView) {
        k3_main a = Host.tile(1, K3.JL);
        K3.play(a, R.id.k3_main_txt_ChangePlay, playView);
        // The pull-down chart has to be showing before its chart layout can be tapped.
        K3PickTest.pullDown(a, R.id.scroll_mian_jl);
        return a;
    }

    /** Opens the trend chart of a play from 吉林快三's pull-down chart. */
    private static Activity chartOf(int playView) {
        k3_main a = pulledDown(playView);
        // Tapping the layout starts the chart, and Host.next returns the activity it started.
        a.findViewById(R.id.chart_k3_main_layout).performClick();
        return Host.next(a);
    }

    /**
     * Each play opens its chart (和值 → Lottery_char_hzzh, 三同号单选 → K3_form_char, 二同号复选 →
     * K3_Combination_chart, 三不同号 → K3basic_char), showing the last 50 draws of the history, the newest last.
     */
    @Test
    public void eachPlayOpensItsChartOfTheLastFiftyDraws() {
        // The first entry of Draws.history(84, 1) is the draw the chart's newest row must match;
        // 84 is the lottery id the bet tests store for 吉林.
        String issue = Draws.history(84, 1).get(0).get("issue").getAsString();
        // The history gives the dice space-separated, while getLotNum gives an array; both sides
        // are joined with commas, so "1 2 3" and {"1","2","3"} compare as "1,2,3".
        String[] dice = Draws.history(84, 1).get(0).get("number").getAsString().split(" ");
        Object[][] plays = {{R.id.k3_plays_hz, "Lottery_char_hzzh"}, {R.id.k3_plays_3thdx, "K3_form_char"},
                {R.id.k3_plays_2thfx, "K3_Combination_chart"}, {R.id.k3_plays_3bth, "K3basic_char"}};
        for (Object[] p : plays) {
            Activity chart = chartOf((Integer) p[0]);
            assertEquals(p[1], chart.getClass().getSimpleName());
            ChartInfo row = newestRow(chart);
            assertEquals(issue, row.getIssue());
            assertEquals(String.join(",", dice), String.join(",", row.getLotNum()));
            // Finishing the chart before the next pass means each play starts again from its own
            // tile.
            chart.finish();
        }
    }

    /** A 和值 chart closed before its issue comes starts no countdown when the issue comes after. */
    @Test
    public void aChartClosedBeforeItsIssueComesCountsNothingDown() {
        k3_main a = pulledDown(R.id.k3_plays_hz);
        // asked holds the stub's reply until the chart has been closed; answered tells the test
        // the reply has been built.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        StubServer server = StubServer.start();
        StubServer.Method info = server.methods.get("GetIsusesInfo");
        // The wrapper waits up to 10 s on asked and then calls the saved handler, so only the
        // reply's timing changes, not its content.
        server.methods.put("GetIsusesInfo", in -> {
            try {
                asked.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
            JsonObject out = info.call(in);
            answered.countDown();
            return out;
        });
        try {
            // The order matters: open the chart, finish it, and only then release the reply, so
            // the issue arrives after the chart has closed.
            a.findViewById(R.id.chart_k3_main_layout).performClick();
            Activity chart = Host.next(a);
            chart.finish();
            asked.countDown();
            // The test waits until the reply has been made and then settles, so the app has
            // handled it; the timer must still show "--:--".
            assertTrue(Host.await(() -> answered.getCount() == 0));
            Host.settle();
            assertEquals("--:--", Host.text(chart, R.id.chart_k3hz_time));
        } finally {
            asked.countDown();
            server.methods.put("GetIsusesInfo", info);
        }
    }

    /** A 和值 chart that the user leaves and comes back to counts down again. */
    @Test
    public void aChartLeftAndComeBackToCountsDownAgain() {
        k3_main a = pulledDown(R.id.k3_plays_hz);
        a.findViewById(R.id.chart_k3_main_layout).performClick();
        // The started intent is captured, and Lottery_char_hzzh is built from it with a
        // controller, so the test can drive pause and resume itself.
        Intent[] next = new Intent[1];
        assertTrue(Host.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        ActivityController<Lottery_char_hzzh> c = Robolectric.buildActivity(Lottery_char_hzzh.class, next[0]).setup();
        assertTrue(Host.await(() -> !"--:--".equals(Host.text(c.get(), R.id.chart_k3hz_time))));
        // Pausing and then resuming stands for the user leaving the chart and coming back.
        c.pause().resume();
        assertTrue(Host.await(() -> !"--:--".equals(Host.text(c.get(), R.id.chart_k3hz_time))));
        String shown = Host.text(c.get(), R.id.chart_k3hz_time);
        // Moving the main looper 2 s ahead must change the text of a countdown that is running.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotEquals(shown, Host.text(c.get(), R.id.chart_k3hz_time));
    }

    /** Where the view's left edge stands in the window. */
    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    /**
     * A finger dragging a 和值 row sideways scrolls the sixteen sum columns of the header, of every row
     * and of the footer together: the column of sum 12 stays one column from the header down to the footer.
     */
    @Test
    public void draggingASumRowScrollsHeaderRowsAndFooterTogether() {
        Activity chart = chartOf(R.id.k3_plays_hz);
        // newestRow waits until all 50 rows are loaded, and settling lays them out, so the list's
        // children exist.
        newestRow(chart);
        Host.settle();
        ListView list = chart.findViewById(R.id.k3_main_char_listh);
        // The list's last child is the footer, so the row just before it is the last data row on
        // screen.
        View row = list.getChildAt(list.getChildCount() - 2);
        View footer = list.getChildAt(list.getChildCount() - 1);
        View sum12 = row.findViewById(R.id.listitem_hz_no12);
        ViewGroup header = chart.findViewById(R.id.item_scroll_title);
        // The header row's cells start at sum 3, so sum 12 sits at index 12 - 3 = 9.
        View header12 = ((ViewGroup) header.getChildAt(0)).getChildAt(12 - 3);
        assertEquals(left(header12), left(sum12));
        int before = left(sum12);
        View scroll = row.findViewById(R.id.item_scroll);
        int[] at = new int[2];
        scroll.getLocationInWindow(at);
        // The drag starts 5 px inside the right edge of the row's scroll area, at its vertical
        // middle, and moves by -120 and 0.
        Host.swipe(chart, at[0] + scroll.getWidth() - 5, at[1] + scroll.getHeight() / 2f, -120, 0);
        assertTrue(left(sum12) < before);
        // Every child except the last one, the footer, must put its sum-12 cell at the same left
        // edge.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            assertEquals(left(sum12), left(list.getChildAt(i).findViewById(R.id.listitem_hz_no12)));
        }
        assertEquals(left(sum12), left(header12));
        // The footer's ff_open_text_10 has to line up under sum 12 as well.
        assertEquals(left(sum12), left(footer.findViewById(R.id.ff_open_text_10)));
    }
}
