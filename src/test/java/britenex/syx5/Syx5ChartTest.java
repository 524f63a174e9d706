/*
 * Checks that each 11选5 play's mini chart on a pick screen starts the matching trend chart
 * activity with that screen's lottery id. It also checks that the chart lists the draws with the
 * newest issue last and lays the newest row out across the window. The array charts is indexed by
 * the play number passed to Syx5.play, so its order must follow the items of the play dialog.
 * firstPage searches the window for the chart's first page list once its data has come in.
 */
package britenex.syx5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import britenex.Lottery.Sh11x5_main;
import britenex.Lottery.gd11x5_main;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.trend.Syx5_q1chart;
import britenex.trend.Syx5_rxChart;
import britenex.trend.Syx5_zux2Chart;
import britenex.trend.Syx5_zux3Chart;
import britenex.trend.Syx5q2_zhixChart;
import britenex.trend.Syx5q3_zhixChart;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the trend chart of the current play, opened from the pick screen's mini chart. */
@RunWith(RobolectricTestRunner.class)
public class Syx5ChartTest {
    @Before
    public void loggedOut() {
        T_Users.ClearData();
    }

    /** The chart page on the window (the first): 50 issues, the newest last, under it the footer of counts. */
    private static ListView firstPage(Activity chart) {
        // A one-slot array lets the polling lambda pass the list it found back out.
        ListView[] page = new ListView[1];
        Host.await(() -> {
            List<ListView> found = new ArrayList<>();
            Host.lists(chart.getWindow().getDecorView(), found);
            int[] at = new int[2];
            for (ListView l : found) {
                l.getLocationInWindow(at);
                // Only the list at x = 0 with more than 50 rows counts as the first page: that is
                // 50 issues plus the footer.
                if (at[0] == 0 && l.getAdapter() != null && l.getAdapter().getCount() > 50) {
                    page[0] = l;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void eachPlayOpensItsChartWithTheLotteryDraws() {
        Class<?>[] charts = {Syx5_q1chart.class, Syx5_rxChart.class, Syx5_rxChart.class, Syx5_rxChart.class,
                Syx5_rxChart.class, Syx5_rxChart.class, Syx5_rxChart.class, Syx5_rxChart.class,
                Syx5q2_zhixChart.class, Syx5_zux2Chart.class, Syx5q3_zhixChart.class, Syx5_zux3Chart.class};
        String newest = Draws.history(78, 1).get(0).get("issue").getAsString();
        gd11x5_main main = Host.tile(1, Syx5.GD);
        for (int play : new int[]{0, 1, 8, 9, 10, 11}) {
            Syx5.play(main, R.id.gd11x5_main_txt_ChangePlay, play);
            main.findViewById(R.id.chart_11x5gd_main_layout).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(charts[play].getName(), intent.getComponent().getClassName());
            assertEquals(78, intent.getIntExtra("lotId", 0));
            Activity chart = Host.start(intent);
            ListView page = firstPage(chart);
            // 51 rows means 50 issues and one footer row, so row 49 holds the newest issue.
            assertEquals(charts[play].getSimpleName(), 51, page.getAdapter().getCount());
            View last = page.getAdapter().getView(49, null, page);
            List<String> texts = Host.texts(last);
            // Rows show only the last two digits of the issue, sometimes followed by 期, so both
            // forms are accepted.
            String issue = newest.substring(newest.length() - 2);
            assertTrue(play + " " + texts, texts.contains(issue) || texts.contains(issue + "期"));
            // The newest row shown, above the footer, lays its issue and balls 01..11 side by side on the window.
            Host.settle();
            // The last child is the footer, so the child before it is the newest issue row.
            View shown = page.getChildAt(page.getChildCount() - 2);
            int[] issueAt = new int[2], ballAt = new int[2];
            shown.findViewById(R.id.syx5chart_txt_issue).getLocationInWindow(issueAt);
            View ball11 = shown.findViewById(R.id.syx5chart_txt_11);
            ball11.getLocationInWindow(ballAt);
            assertEquals(issueAt[1], ballAt[1]);
            // Ball 11 must sit to the right of the issue and end inside the width of the window.
            assertTrue(ballAt[0] > issueAt[0] && ballAt[0] + ball11.getWidth() <= chart.getWindow().getDecorView().getWidth());
            chart.finish();
        }
    }

    /** 上海's 前一 chart shows 上海's draws (it opened 新11选5's). */
    @Test
    public void shanghaiFirstBallChartIsShanghais() {
        Sh11x5_main main = Host.tile(1, Syx5.SH);
        // 上海 reuses the jx11x5 view ids, but its chart must still carry 上海's own lottery id, 87.
        Syx5.play(main, R.id.jx11x5_main_txt_ChangePlay, 0);
        main.findViewById(R.id.chart_11x5jx_main_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(87, intent.getIntExtra("lotId", 0));
    }
}
