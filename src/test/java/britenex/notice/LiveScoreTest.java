/*
 * Checks the live score screen opened from the home grid against NoticeMethods.data, the stub's
 * match data. open taps tile 8 and waits for matches, tab switches tabs and turns each row into
 * "home guest score state", and play changes the game through the title's dialog. A match's
 * expected state is derived from the minutes since kickoff: below zero it is unstarted, and from
 * 105 for football or 135 for basketball it is finished. The tests cover the state tabs, pull to
 * refresh, yesterday's matches, the other games, a game with no matches, a logged-in user's
 * followed matches and the tab the tile opens at.
 */
package britenex.notice;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import britenex.Model.T_Users;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.myClass.MD5;
import britenex.scores.LiveScore;
import britenex.stub.Host;
import britenex.stub.NoticeMethods;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {
    /** The 比分直播 tile of the home screen, once the matches have come. */
    private static LiveScore open(Activity home) {
        GridView grid = home.findViewById(R.id.maingridview);
        // A null view is passed with position 8, and the wait below requires more than one adapter
        // item.
        grid.performItemClick(null, 8, 8);
        LiveScore scores = Host.next(home);
        ListView list = scores.findViewById(R.id.pull_refresh_list);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return scores;
    }

    /** The rows of the tab: "main guest score state" each. */
    private static List<String> tab(LiveScore scores, int tab) {
        scores.findViewById(tab).performClick();
        Host.settle();
        List<String> out = new ArrayList<>();
        for (View row : Notice.rows(scores.findViewById(R.id.pull_refresh_list))) {
            // The four texts are joined with single spaces, which is why team() can take the home
            // team as the first word.
            out.add(Notice.text(row, R.id.tv_scores_main_team) + " " + Notice.text(row, R.id.tv_scores_guest_team) + " "
                    + Notice.text(row, R.id.tv_scores_bf) + " " + Notice.text(row, R.id.tv_scores_result_state));
        }
        return out;
    }

    /** Today's matches of notice.json (football or basketball), the minutes since each kicked off. */
    private static List<JsonObject> today(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : NoticeMethods.data.getAsJsonArray(kind)) {
            if (m.getAsJsonObject().get("day").getAsInt() == 0) {
                out.add(m.getAsJsonObject());
            }
        }
        return out;
    }

    private static long minutes(JsonObject m) {
        // floorDiv rounds down, so a kickoff 30 seconds ahead gives -1 and counts as unstarted
        // rather than 0.
        return Math.floorDiv(System.currentTimeMillis() - NoticeMethods.kickoff(m), 60000L);
    }

    private static String team(List<String> rows, int i) {
        return rows.get(i).split(" ")[0];
    }

    @Test
    public void todaysMatchesByTheirStateAndAPullRefreshes() {
        LiveScore scores = open(Notice.home());
        assertEquals("竞彩足球", Notice.text(scores.getWindow().getDecorView(), R.id.scores_top_title));
        List<JsonObject> today = today("jczq");
        List<String> all = tab(scores, R.id.livscores_match_all);
        assertEquals(today.size(), all.size());
        List<String> unstarted = tab(scores, R.id.livscores_un_start);
        List<String> over = tab(scores, R.id.livscores_finish);
        List<String> playing = tab(scores, R.id.livscores_in);
        int u = 0, o = 0;
        for (JsonObject m : today) {
            // Unstarted and finished matches are compared in notice.json order against their tabs;
            // the playing ones only by count.
            long e = minutes(m);
            if (e < 0) {
                assertEquals(m.get("home").getAsString() + " " + m.get("guest").getAsString() + " VS 未开赛", unstarted.get(u++));
            } else if (e >= 105) {
                int h = 0, g = 0;
                for (JsonElement goal : m.getAsJsonArray("goals")) {
                    // Each goal is an array whose second element names the side: h counts for
                    // home, anything else for the guest.
                    if (goal.getAsJsonArray().get(1).getAsString().equals("h")) h++; else g++;
                }
                assertEquals(m.get("home").getAsString() + " " + m.get("guest").getAsString() + " " + h + ":" + g + " 已结束", over.get(o++));
            }
        }
        assertEquals(u, unstarted.size());
        assertEquals(o, over.size());
        // Matches from 0 to 104 minutes after kickoff make up the in-play tab.
        assertEquals(today.size() - u - o, playing.size());

        // pulled down with nothing changed since
        scores.findViewById(R.id.livscores_match_all).performClick();
        // Cleared so the wait below sees only the refresh's toast.
        ShadowToast.reset();
        pull(scores.findViewById(R.id.pull_refresh_list));
        Host.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(all, tab(scores, R.id.livscores_match_all));
    }

    /**
     * A drag from y 10 to 2010 over the list: a small first move, a long one, then the release.
     */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, 2010, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 2010, 0));
    }

    /** The date strip over the match tabs: yesterday's matches. */
    @Test
    public void yesterdaysMatchesFromTheDateChoice() {
        LiveScore scores = open(Notice.home());
        View strip = scores.findViewById(R.id.scores_date_01);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Before any choice the strip shows getScoresTime(0); after 昨天 it must show
        // getScoresTime(-1).
        assertEquals(britenex.utils.UtilsMd5.getScoresTime(0), Notice.text(strip, R.id.scores_date_01));
        strip.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_scores_yesterday).performClick();
        // The wait expects five matches for yesterday under 全部.
        Host.await(() -> tab(scores, R.id.livscores_match_all).size() == 5);
        assertEquals(britenex.utils.UtilsMd5.getScoresTime(-1), Notice.text(strip, R.id.scores_date_01));
        int ended = 0;
        for (JsonElement m : NoticeMethods.data.getAsJsonArray("jczq")) {
            // Finished yesterday means day -1 and at least 105 minutes since kickoff.
            if (m.getAsJsonObject().get("day").getAsInt() == -1 && minutes(m.getAsJsonObject()) >= 105) {
                ended++;
            }
        }
        List<String> over = tab(scores, R.id.livscores_finish);
        assertEquals(ended, over.size());
        assertTrue(over.get(0).endsWith("已结束"));
    }

    private static void play(LiveScore scores, int choice) {
        // The title opens a dialog of games; after the choice, play waits for any row under 全部.
        scores.findViewById(R.id.scores_top_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        Host.settle();
        Host.await(() -> !tab(scores, R.id.livscores_match_all).isEmpty());
    }

    @Test
    public void theOtherGamesFromThePlayTitle() {
        LiveScore scores = open(Notice.home());
        play(scores, R.id.livescore_ctv_lq);
        assertEquals("竞彩蓝球", Notice.text(scores.getWindow().getDecorView(), R.id.scores_top_title));
        List<String> rows = tab(scores, R.id.livscores_match_all);
        List<JsonObject> today = today("jclq");
        assertEquals(today.size(), rows.size());
        for (int i = 0; i < today.size(); i++) {
            assertEquals(today.get(i).get("home").getAsString(), team(rows, i));
            // A basketball match counts as finished from 135 minutes; its score is the sum of the
            // quarters, home first, written h : g with spaces, unlike football's h:g.
            if (minutes(today.get(i)) >= 135) {
                JsonArray q = today.get(i).getAsJsonArray("quarters");
                int h = 0, g = 0;
                for (JsonElement x : q) {
                    h += x.getAsJsonArray().get(0).getAsInt();
                    g += x.getAsJsonArray().get(1).getAsInt();
                }
                assertTrue(rows.get(i), rows.get(i).endsWith(h + " : " + g + " 已结束"));
            }
        }

        play(scores, R.id.livescore_ctv_bd);
        assertEquals("北京单场", Notice.text(scores.getWindow().getDecorView(), R.id.scores_top_title));
        // 北京单场 lists the matches of the first issue in bjdcIssues and shows that issue in the date
        // strip.
        assertEquals(NoticeMethods.bjdc(NoticeMethods.bjdcIssues().get(0)).size(), tab(scores, R.id.livscores_match_all).size());
        assertEquals(NoticeMethods.bjdcIssues().get(0), Notice.text(scores.getWindow().getDecorView(), R.id.scores_date_01));

        play(scores, R.id.livescore_ctv_sf);
        assertEquals("胜负彩", Notice.text(scores.getWindow().getDecorView(), R.id.scores_top_title));
        // 胜负彩 shows the issue at index 3 of sfcIssues in the date strip.
        assertEquals(NoticeMethods.sfcIssues().get(3).get("issue").getAsString(), Notice.text(scores.getWindow().getDecorView(), R.id.scores_date_01));
    }

    /** A 胜负彩 issue with no matches yet: the switch from 竞彩足球 and a tap on the date strip keep the screen up. */
    @Test
    public void aPlayWithNoMatchesYetKeepsTheScreen() {
        StubServer s = StubServer.start();
        StubServer.Method sfc = s.methods.get("GetMatchSfcLive");
        // The wrapper keeps the stub's reply but empties GetMatchSfcLiveResult; the finally block
        // puts the original handler back.
        s.methods.put("GetMatchSfcLive", in -> {
            JsonObject out = sfc.call(in);
            out.add("GetMatchSfcLiveResult", new JsonArray());
            return out;
        });
        try {
            LiveScore scores = open(Notice.home());
            scores.findViewById(R.id.scores_top_title).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.livescore_ctv_sf).performClick();
            Host.settle();
            assertEquals("胜负彩", Notice.text(scores.getWindow().getDecorView(), R.id.scores_top_title));
            scores.findViewById(R.id.scores_date_01).performClick();
            Host.settle();
            // The screen must still be up after the game switch and the date-strip tap with an
            // empty match list.
            assertFalse(scores.isFinishing());
        } finally {
            s.methods.put("GetMatchSfcLive", sfc);
        }
    }

    @Test
    public void theFollowedMatchesOfTheLoggedInUser() {
        // The name is varied by nanoTime so that repeated runs are unlikely to clash in the store.
        String name = "notice_fan" + System.nanoTime() % 100000;
        // The store keeps the LoginMD5Encrypt form of the password that the login screen is typed
        // with below.
        JsonObject user = Store.addUser(name, MD5.LoginMD5Encrypt("secret88"));
        JsonArray follows = new JsonArray();
        // Two ids that the football list is matched against, plus one basketball match.
        follows.add("z13");
        follows.add("z18");
        follows.add("b8"); // a basketball match: 篮网 v 76人
        user.add("NoticeFollows", follows);
        mainActivity home = Notice.home();
        home.findViewById(R.id.top_TopLogin).performClick();
        login page = Host.next(home);
        ((android.widget.TextView) page.findViewById(R.id.edit_UserName)).setText(name);
        ((android.widget.TextView) page.findViewById(R.id.edit_pwd)).setText("secret88");
        page.findViewById(R.id.tvBg_login).performClick();
        Activity back = Host.next(page);
        // The login is checked through T_Users before the scores screen is opened from the
        // activity shown after login.
        assertEquals(user.get("Id").getAsLong(), T_Users.get_id());

        LiveScore scores = open(back);
        Host.touch(scores, scores.findViewById(R.id.livscores_focus)); // a finger: layouts run while the follows come
        Host.await(() -> Notice.rows(scores.findViewById(R.id.pull_refresh_list)).size() == 2);
        // The follows tab hides the date strip.
        assertEquals(View.GONE, scores.findViewById(R.id.scores_date_01).getVisibility());
        List<String> rows = tab(scores, R.id.livscores_focus);
        List<String> expected = new ArrayList<>();
        // Expected follows come in notice.json order, filtered by the followed ids.
        for (JsonElement m : NoticeMethods.data.getAsJsonArray("jczq")) {
            if (follows.contains(m.getAsJsonObject().get("id"))) {
                expected.add(m.getAsJsonObject().get("home").getAsString());
            }
        }
        assertEquals(expected, List.of(team(rows, 0), team(rows, 1)));

        play(scores, R.id.livescore_ctv_lq); // 竞彩蓝球: its follows come
        // Switching to 竞彩蓝球 leaves only the basketball follow.
        Host.await(() -> tab(scores, R.id.livscores_focus).size() == 1);
        assertEquals("篮网", team(tab(scores, R.id.livscores_focus), 0));
    }

    /** The tile opens the screen at the 全部 tab, whatever tab was open before. */
    @Test
    public void theTileOpensAtAllMatches() {
        mainActivity home = Notice.home();
        LiveScore scores = open(home);
        play(scores, R.id.livescore_ctv_lq);
        scores.findViewById(R.id.livscores_focus).performClick();
        Host.settle();
        // Leaves the screen from the basketball game's follows tab.
        scores.onBackPressed();
        LiveScore again = open(home);
        // The reopened screen lists today's 竞彩蓝球 matches, so the chosen game stays, while the tab
        // returns to 全部 with its selected background.
        assertEquals(today("jclq").size(), Notice.rows(again.findViewById(R.id.pull_refresh_list)).size());
        assertEquals(R.drawable.home_btn_bg_s, shadowOf(again.findViewById(R.id.livscores_match_all).getBackground()).getCreatedFromResId());
    }
}
