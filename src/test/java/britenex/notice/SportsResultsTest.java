/*
 * Drives the sports results page opened from the 开奖 tab, sets it to yesterday, and checks each
 * shown row against the stub match data in NoticeMethods.data. The yesterday helper does the
 * navigation and date pick. The matches helper picks the stub matches the page should list, the sp
 * helper reads odds from them, and the tabs helper clicks the four play tabs and reads one row's
 * result and bonus on each. Both the shown date and the finished-match filter come from the
 * current clock, so expected rows follow the time of the run.
 */
package britenex.notice;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import britenex.DrawNotice.Notice_jcClassify;
import britenex.DrawNotice.Notice_main;
import britenex.stub.Host;
import britenex.stub.NoticeMethods;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SportsResultsTest {
    /**
     * The four play-tab ids, in the order the tabs helper clicks them; each test's expected list
     * uses the same index for the same tab.
     */
    private static final int[] TABS = {R.id.notice_jcclassify_txt_playway_1, R.id.notice_jcclassify_txt_playway_2,
            R.id.notice_jcclassify_txt_playway_3, R.id.notice_jcclassify_txt_playway_4};

    /** From the 开奖 tab, row 0 (竞彩足球) or 1 (竞彩篮球), then yesterday in the date picker. */
    private static Notice_jcClassify yesterday(int row) {
        // Starts logged out on home, then waits in the 开奖 tab until its list has more than two
        // rows before any row is tapped.
        Notice_main page = Notice.drawsTab(Notice.home());
        // The row is an adapter position with headers counted, so 0 and 1 are the first two
        // positions of the list.
        Notice.tapRow(page.findViewById(R.id.notice_main_list_mian), row);
        Notice_jcClassify results = Host.next(page);
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1, and no part is zero-padded; March the 5th must
        // read as year-3-5, not year-03-05.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), text(results, R.id.notice_jcclassify_txt_time));
        // Adding -1 to DAY_OF_YEAR lets Calendar roll over month and year, so the 1st of January
        // becomes the 31st of December of the year before.
        c.add(Calendar.DAY_OF_YEAR, -1);
        results.findViewById(R.id.notice_jcclassify_txt_time).performClick();
        // Tapping the date is expected to make a DatePickerDialog the latest shown dialog; the
        // cast fails otherwise.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes the same 0-based month as Calendar, so no +1 is added here.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = results.findViewById(R.id.notice_jcclassify_list_main);
        // Waits for the list to refill with at least one row for the newly picked date.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The header must now show yesterday, which proves the picker's positive button reached
        // the page.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH), text(results, R.id.notice_jcclassify_txt_time));
        return results;
    }

    private static String text(Object v, int id) {
        // Takes either a View, searched for the id inside it, or an Activity, whose findViewById
        // is used directly; any other object fails the cast to Activity.
        View view = v instanceof View ? (View) v : ((android.app.Activity) v).findViewById(id);
        return ((TextView) (v instanceof View ? view.findViewById(id) : view)).getText().toString();
    }

    /** Yesterday's matches that are over (football 105 minutes after kickoff, basketball 135). */
    private static List<JsonObject> matches(String kind, int length) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the stub array's order, and the tests match rows to matches by index, so the page
        // must list them in that same order.
        for (JsonElement m : NoticeMethods.data.getAsJsonArray(kind)) {
            // A day of -1 marks yesterday in the stub; a match counts as over once now minus
            // kickoff is at least length minutes, e.g. 105 × 60000 = 6,300,000 ms for football.
            if (m.getAsJsonObject().get("day").getAsInt() == -1
                    && System.currentTimeMillis() - NoticeMethods.kickoff(m.getAsJsonObject()) >= length * 60000L) {
                out.add(m.getAsJsonObject());
            }
        }
        return out;
    }

    private static String outcome(double h, double g) {
        // Parameters are doubles so a handicap can be added first; outcome(1, 1) gives 平,
        // outcome(2, 1) gives 胜.
        return h > g ? "胜" : h == g ? "平" : "负";
    }

    private static String sp(JsonObject m, String play, int i) {
        // Odds for a play are one comma-separated string; index i picks the i-th piece, and an
        // index past the end throws.
        return m.getAsJsonObject("sp").get(play).getAsString().split(",")[i];
    }

    /** Each tab's result and bonus of a row: {result, bonus} for the four tabs. */
    private static List<String> tabs(Notice_jcClassify results, int rowIndex) {
        List<String> out = new ArrayList<>();
        for (int tab : TABS) {
            // Each click rebinds the list, so the rows are laid out again before the row at
            // rowIndex is read; the last tab stays selected afterwards.
            results.findViewById(tab).performClick();
            View row = Notice.rows(results.findViewById(R.id.notice_jcclassify_list_main)).get(rowIndex);
            out.add(text(row, R.id.notice_jc_txt_Result) + " " + text(row, R.id.notice_jc_txt_Bonus));
        }
        return out;
    }

    @Test
    public void footballResultsOfADateByKind() {
        Notice_jcClassify results = yesterday(0);
        assertEquals("竞彩足球开奖数据", text(results, R.id.notice_jcclassify_txt_title));
        assertEquals(Arrays.asList("胜平负", "总进球", "比分", "半全场"), Arrays.asList(text(results, TABS[0]), text(results, TABS[1]), text(results, TABS[2]), text(results, TABS[3])));
        List<JsonObject> day = matches("jczq", 105);
        List<View> rows = Notice.rows(results.findViewById(R.id.notice_jcclassify_list_main));
        assertEquals(day.size(), rows.size());
        for (int i = 0; i < day.size(); i++) {
            JsonObject m = day.get(i);
            // Index 0 is the home side, 1 the guest.
            int[] full = new int[2], half = new int[2];
            for (JsonElement g : m.getAsJsonArray("goals")) {
                // Each goal is [minute, side]; any side other than "h" counts for the guest.
                int side = g.getAsJsonArray().get(1).getAsString().equals("h") ? 0 : 1;
                full[side]++;
                // Goals up to and including minute 45 also count toward the half-time score.
                if (g.getAsJsonArray().get(0).getAsInt() <= 45) {
                    half[side]++;
                }
            }
            View row = rows.get(i);
            // Keeps the characters at positions 3 and 4 of the match number, which must read 01
            // for the first row, 02 for the second.
            assertEquals("0" + (i + 1), text(row, R.id.notice_jc_txt_MatchNumber).substring(2, 5).substring(1));
            assertEquals("主:" + m.get("home").getAsString(), text(row, R.id.notice_jc_txt_MainTeam));
            assertEquals("客:" + m.get("guest").getAsString(), text(row, R.id.notice_jc_txt_GuestTeam));
            int lb = m.get("loseball").getAsInt();
            // Positive handicaps get a plus sign, negatives keep their minus, zero shows as (0);
            // e.g. -1 reads (-1) and 1 reads (+1).
            assertEquals("(" + (lb > 0 ? "+" : "") + lb + ")", text(row, R.id.notice_jc_txt_MainLoseBall));
            assertEquals(full[0] + "", text(row, R.id.notice_jc_txt_MainResult));
            assertEquals(full[1] + "", text(row, R.id.notice_jc_txt_GuestResult));
            // The 胜平负 tab scores with the handicap: 2:1 with a handicap of -1 compares 1 with 1
            // and gives 平. Its odds index is the outcome's place in 胜平负, here 1.
            String spf = outcome(full[0] + lb, full[1]);
            // Totals of 7 or more share the last slot shown as 7+, so a 4:4 game reads 7+ with zjq
            // odds index 7.
            int total = Math.min(7, full[0] + full[1]);
            List<String> expected = Arrays.asList(
                    spf + " " + sp(m, "rqspf", "胜平负".indexOf(spf)),
                    (total == 7 ? "7+" : total + "") + " " + sp(m, "zjq", total),
                    null,
                    outcome(half[0], half[1]) + outcome(full[0], full[1]) + " "
                            + sp(m, "bqc", "胜平负".indexOf(outcome(half[0], half[1])) * 3 + "胜平负".indexOf(outcome(full[0], full[1]))));
            List<String> shown = tabs(results, i);
            assertEquals(expected.get(0), shown.get(0));
            assertEquals(expected.get(1), shown.get(1));
            // Only the 比分 result is compared; its bonus is not checked.
            String bf = shown.get(2).split(" ")[0];
            // && binds before ||: a score stays as h:g when both sides are at most 5, it is not
            // 4:4 and the smaller side is at most 2, or when it is a draw up to 3:3. So 5:2 and
            // 3:3 read as scores, while 6:0 reads 胜其它, 3:4 reads 负其它 and 4:4 reads 平其它.
            assertEquals(full[0] <= 5 && full[1] <= 5 && !(full[0] == 4 && full[1] == 4) && Math.min(full[0], full[1]) <= 2 || full[0] == full[1] && full[0] <= 3
                    ? full[0] + ":" + full[1] : outcome(full[0], full[1]) + "其它", bf);
            assertEquals(expected.get(3), shown.get(3));
        }
    }

    @Test
    public void basketballResultsOfADateByKind() {
        Notice_jcClassify results = yesterday(1);
        assertEquals("竞彩篮球开奖数据", text(results, R.id.notice_jcclassify_txt_title));
        assertEquals(Arrays.asList("胜负", "让分胜负", "胜负差", "大小分"), Arrays.asList(text(results, TABS[0]), text(results, TABS[1]), text(results, TABS[2]), text(results, TABS[3])));
        List<JsonObject> day = matches("jclq", 135);
        List<View> rows = Notice.rows(results.findViewById(R.id.notice_jcclassify_list_main));
        assertEquals(day.size(), rows.size());
        // Only the first listed game is checked in detail.
        JsonObject m = day.get(0);
        int h = 0, g = 0;
        // Each quarter entry is [home points, guest points], summed over every entry in the array.
        for (JsonElement q : m.getAsJsonArray("quarters")) {
            h += q.getAsJsonArray().get(0).getAsInt();
            g += q.getAsJsonArray().get(1).getAsInt();
        }
        View row = rows.get(0);
        // the guest first, the home team second with its points
        assertEquals("客:" + m.get("guest").getAsString(), text(row, R.id.notice_jc_txt_MainTeam));
        assertEquals("主:" + m.get("home").getAsString(), text(row, R.id.notice_jc_txt_GuestTeam));
        // Because of the swapped order, the home total is expected in the GuestResult view and the
        // guest total in MainResult.
        assertEquals(h + "", text(row, R.id.notice_jc_txt_GuestResult));
        assertEquals(g + "", text(row, R.id.notice_jc_txt_MainResult));
        String side = h > g ? "主胜" : "客胜";
        // The handicap is added to the home score: home 100, guest 105, rangfen 7.5 gives 107.5 >
        // 105, so 让分主胜 with rfsf index 1.
        double rf = m.get("rangfen").getAsDouble();
        int diff = Math.abs(h - g);
        String[] bands = {"1-5", "6-10", "11-15", "16-20", "21-25", "26+"};
        // Margins group in fives, capped at the sixth band: 1–5 gives 0, 12 gives (11)/5 = 2,
        // which is 11-15, and anything from 26 up gives 5.
        int band = Math.min(5, (diff - 1) / 5);
        // Only a total strictly above zongfen counts as 大.
        boolean big = h + g > m.get("zongfen").getAsDouble();
        // sfc odds hold the six guest-win bands first (0–5) and then the six home-win bands
        // (6–11); a home win by 12 uses index 6 + 2 = 8.
        assertEquals(Arrays.asList(
                side + " " + sp(m, "sf", h > g ? 1 : 0),
                "让分" + (h + rf > g ? "主胜" : "客胜") + " " + sp(m, "rfsf", h + rf > g ? 1 : 0),
                side + bands[band] + " " + sp(m, "sfc", (h > g ? 6 : 0) + band),
                (big ? "大" : "小") + " " + sp(m, "dx", big ? 0 : 1)), tabs(results, 0));
    }
}
