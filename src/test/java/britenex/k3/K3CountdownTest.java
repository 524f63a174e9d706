/*
 * Robolectric tests of the issue countdown on the 快三 screens. serviceAt moves the stub service's
 * clock through Draws.shift, the screen is opened from its tile, and the timer text is read back
 * as seconds. clock then moves the main looper's time forward so the countdown runs to the end of
 * the issue, where the issue-ended dialog must show. The @After step sets the shift back to 0, so
 * other tests see the real time.
 */
package britenex.k3;

import android.app.Dialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

import britenex.Lottery.k3_main;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The countdown of 吉林快三's issue (GetIsusesInfo's EndTime against its ClientTime), run by the app's clock. */
@RunWith(RobolectricTestRunner.class)
public class K3CountdownTest {
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    @After
    public void serviceClock() {
        // Without this reset, the next test's service would keep this test's time.
        Draws.shift = 0;
    }

    /** Sets the service's clock to today's hh:mm:ss (hour 24 is the next midnight). */
    private static void serviceAt(int hour, int minute, int second) {
        // Starts from today's midnight; with 10:38:30 added, the shift puts the service 38,310 s
        // past that midnight, and hour 24 adds 86,400 s, the next midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Draws.shift = c.getTimeInMillis() + ((hour * 60L + minute) * 60 + second) * 1000 - System.currentTimeMillis();
    }

    /** The countdown's text in seconds. */
    private static int left(k3_main a) {
        return left(a, R.id.k3_main_txt_Timer);
    }

    private static int left(android.app.Activity a, int timer) {
        // The timer text must have three fields; "00:01:30" parses to (0 × 60 + 1) × 60 + 30 = 90.
        String[] t = Host.text(a, timer).split(":");
        return (Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1])) * 60 + Integer.parseInt(t[2]);
    }

    private static void clock(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, so the
        // countdown ticks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog issueEnded() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only when it is showing and holds the current-issue view;
        // otherwise the result is null.
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_issueend_txt_currentIssue) != null ? d : null;
    }

    /** 90 s before 10:40 the countdown shows 1:30 and goes down; at the end the issue-ended dialog names it and OK fetches the next issue. */
    @Test
    public void countsDownToTheEndAndFetchesTheNextIssue() {
        // 10:38:30 is 90 s before the issue ends at 10:40.
        serviceAt(10, 38, 30);
        String issue = Draws.current(84).get("issue").getAsString();
        k3_main a = Host.tile(1, K3.JL);
        assertTrue(Host.await(() -> Host.text(a, R.id.k3_main_txt_issue).equals(issue)));
        // The range from 80 to 90 allows for the time the screen takes to load.
        assertTrue(Host.text(a, R.id.k3_main_txt_Timer), left(a) >= 80 && left(a) <= 90);
        clock(60);
        assertTrue(Host.text(a, R.id.k3_main_txt_Timer), left(a) >= 20 && left(a) <= 30);
        assertEquals(null, issueEnded());
        // 35 more seconds go past the at most 30 that were left.
        clock(35);
        Dialog ended = issueEnded();
        assertEquals(issue, ((android.widget.TextView) ended.findViewById(R.id.dialog_issueend_txt_currentIssue)).getText().toString());
        // The service is moved past the end before OK is tapped, so the fetch returns the next
        // issue; 595 s left means that issue ends at 10:50:00, since 10:50:00 - 10:40:05 = 595 s.
        serviceAt(10, 40, 5);
        String next = Draws.current(84).get("issue").getAsString();
        ended.findViewById(R.id.dialog_issueend_commit).performClick();
        assertTrue(Host.await(() -> Host.text(a, R.id.k3_main_txt_issue).equals(next)));
        assertTrue(Host.text(a, R.id.k3_main_txt_Timer), left(a) >= 585 && left(a) <= 595);
    }

    /** 吉林, 安徽 and 江苏: issues that end on the hour and at midnight; the countdown shows the 90 s left and ends with the issue. */
    @Test
    public void issuesEndingOnTheHourAndAtMidnightEndOnTime() {
        // Each pair holds a tile position and that screen's timer view.
        int[][] screens = {{K3.JL, R.id.k3_main_txt_Timer}, {K3.AH, R.id.k3ah_main_txt_Timer}, {K3.JS, R.id.k3js_main_txt_Timer}};
        for (int[] k : screens) {
            for (int h : new int[]{11, 24}) {
                // h = 11 starts at 10:58:30, an issue that ends on the hour; h = 24 starts at
                // 23:58:30, an issue that ends at midnight.
                serviceAt(h - 1, 58, 30);
                // Clears the dialog from the earlier pass, so issueEnded cannot find it again.
                ShadowDialog.reset();
                android.app.Activity a = Host.tile(1, k[0]);
                String at = k[0] + " " + h + ": ";
                // The timer starts with "-" until the issue has loaded, and left cannot parse it
                // before then.
                assertTrue(Host.await(() -> !Host.text(a, k[1]).startsWith("-")));
                assertTrue(at + Host.text(a, k[1]), left(a, k[1]) >= 80 && left(a, k[1]) <= 90);
                // Stopping 5 s before the end must show no dialog; the 10 s after that cross the
                // end.
                clock(left(a, k[1]) - 5);
                assertEquals(at, null, issueEnded());
                clock(10);
                assertTrue(at + Host.text(a, k[1]), issueEnded() != null);
                a.finish();
            }
        }
    }
}
