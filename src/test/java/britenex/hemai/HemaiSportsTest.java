/*
 * Runs two 竞彩足球 合买 end to end through the screens. Each test picks a play in the play dialog,
 * chooses outcomes in match rows, confirms to the order screen and starts the scheme on the form.
 * It then opens the initiator's scheme in the hall and reads its 投注内容. rowWith and find locate a
 * cell by id inside the list row whose text starts with a team name, so taps land on the intended
 * match. choose drives the 混合过关 choice dialog, and betContent returns the texts of the expanded
 * bet content once the named match shows.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import britenex.Model.T_Users;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A 合买 started from the 竞彩足球 order screen, and its matches as the join screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class HemaiSportsTest {
    @Before
    public void setUp() {
        StubServer.start();
        T_Users.ClearData();
    }

    @Test
    public void jczqOrderStartsASchemeWhoseMatchesTheJoinScreenShows() {
        // Joe starts with ￥50, so the later balance of 48 shows exactly ￥2 taken.
        JsonObject me = HemaiHallTest.user("hmJoe", 50);
        HemaiHallTest.login(me);
        Activity home = Host.launch();
        GridView tiles = home.findViewById(R.id.maingridview);
        // The tile at position 1 of maingridview; the 继续投注 check at the end expects jczq_main.
        tiles.performItemClick(null, 1, 1);
        Activity main = Host.next(home);
        main.findViewById(R.id.jczq_top_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jczqplay_spfgg).performClick();
        // The match rows appear only after the play is chosen, so the test waits for 阿森纳's win
        // cell before tapping it.
        Host.await(() -> rowWith(main, "阿森纳", R.id.jczq_mainlist_layout_win) != null);
        rowWith(main, "阿森纳", R.id.jczq_mainlist_layout_win).performClick();
        Host.settle();
        rowWith(main, "曼联", R.id.jczq_mainlist_layout_win).performClick();
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Activity order = Host.next(main);
        order.findViewById(R.id.jczq_listnumber_Txt_hemai).performClick();
        Activity form = Host.next(order);
        // The two picks total ￥2 on the form, which is then split into 2 shares with own 1 and
        // guarantee 1.
        assertEquals("￥2", Host.text(form, R.id.hm_fqhm_txt_Money));
        HemaiStartTest.fill(form, "2", "1", "1");
        int before = Store.schemes.size();
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        Dialog done = HemaiStartTest.dialog(R.id.dialog_lottery_txt_title);
        // The new scheme is appended at index before, the count taken just ahead of the tap.
        JsonObject s = Store.schemes.get(before);
        assertEquals(72, s.get("lotteryId").getAsInt());
        assertEquals(2, s.get("share").getAsInt());
        assertEquals(48, Store.balance(me), 0.001);                   // own ￥1 + guarantee ￥1
        done.findViewById(R.id.dialog_lottery_check).performClick();

        assertTrue(Host.next(form) instanceof britenex.Lottery.jczq_main);  // 继续投注
        // Waiting for the second match means both matches of the scheme are on screen when the
        // first match and its 胜 choice are looked for.
        List<String> content = betContent("hmJoe", "曼联 VS 利物浦");
        assertTrue(content.toString(), content.contains("阿森纳 VS 切尔西"));
        assertTrue(content.toString(), content.contains("投注内容:胜"));
    }

    /** A 混合过关 合买 from its order screen: the join screen names each match's choices (让 before a 让球 choice). */
    @Test
    public void mixedPassSchemeShowsTheChoicesByName() {
        HemaiHallTest.login(HemaiHallTest.user("hmMix", 50));
        Activity home = Host.launch();
        ((GridView) home.findViewById(R.id.maingridview)).performItemClick(null, 1, 1);
        Activity main = Host.next(home);
        main.findViewById(R.id.jczq_top_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jczqplay_hhgg).performClick();
        Host.await(() -> rowWith(main, "阿森纳", R.id.jczq_mainotherlist_txt_playWay) != null);
        // Draw and loss on the first match.
        choose(main, "阿森纳", R.id.ll_hhtz_spf_tie, R.id.ll_hhtz_spf_lose);
        // The cells are tapped as 让负, half/full 平负 and 7+ goals, but the expected text below lists
        // 让负, then 7球以上, then 平负.
        choose(main, "曼联", R.id.ll_hhtz_spf_rqlose, R.id.ll_hhtz_bqc_pf, R.id.ll_hhtz_zjq_7);
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Activity order = Host.next(main);
        order.findViewById(R.id.jczq_listnumber_hhtz_Txt_hemai).performClick();
        Activity form = Host.next(order);
        // 4 shares, own part 1 and no guarantee.
        HemaiStartTest.fill(form, "4", "1", "0");
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        HemaiStartTest.dialog(R.id.dialog_lottery_txt_title);
        List<String> content = betContent("hmMix", "曼联 VS 利物浦");
        // The expected strings keep their trailing and double spaces, so these assertions also pin
        // the exact spacing of the shown text.
        assertTrue(content.toString(), content.contains("投注内容:平 负 "));
        assertTrue(content.toString(), content.contains("投注内容:让负  7球以上 平负 "));
    }

    /** Opens the match's 混合过关 dialog, taps the choices and confirms. */
    private static void choose(Activity main, String team, int... cells) {
        // The dialog is opened from the match's play-way cell, so the latest dialog is then that
        // match's choice dialog.
        rowWith(main, team, R.id.jczq_mainotherlist_txt_playWay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int cell : cells) {
            d.findViewById(cell).performClick();
        }
        d.findViewById(R.id.dialog_jczq_hhtz_btn_confirm).performClick();
        Host.settle();
    }

    /** The hall, the initiator's newest scheme, its 投注内容 once it shows the match: the texts shown there. */
    private static List<String> betContent(String initiator, String match) {
        // Searching by initiator narrows the hall before its row 0 is opened.
        Activity hall = HemaiHallTest.openHall();
        HemaiHallTest.search(hall, initiator);
        ((ListView) hall.findViewById(R.id.hm_listnumber_list)).performItemClick(null, 0, 0);
        Activity bet = Host.next(hall);
        // Tapping the 投注内容 header reveals the content, and the await covers content that fills in
        // after the tap.
        bet.findViewById(R.id.hm_bet_layout_betcontenttop).performClick();
        View content = bet.findViewById(R.id.hm_bet_layout_betContent);
        assertTrue(Host.await(() -> Host.texts(content).contains(match)));
        return Host.texts(content);
    }

    /** The view with the id in the list row that shows the text, or null. */
    private static View rowWith(Activity a, String shown, int id) {
        // Settles first, so rows added by pending work are in the view tree before the search.
        Host.settle();
        return find(a.getWindow().getDecorView(), shown, id);
    }

    /**
     * Searches depth-first over the view tree in child order and returns the first view with the
     * id whose row has a text starting with shown.
     */
    private static View find(View v, String shown, int id) {
        // A hidden or gone view is skipped together with its whole subtree, so cells in hidden
        // rows are never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            View row = v;
            // Climbs to the view directly under the AdapterView, which is the list row. With no
            // AdapterView above, it climbs to the top of the window, and the whole screen's texts
            // count.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            List<String> texts = Host.texts(row);
            // startsWith lets "阿森纳" match a text that begins with the team name and goes on.
            if (texts.stream().anyMatch(t -> t.startsWith(shown))) {
                return v;
            }
        }
        // A view with the id but the wrong row still has its children searched.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), shown, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
