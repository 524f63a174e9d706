/*
 * Covers the mixed-pass plays of 竞彩足球 (Sports.open(1)) and 竞彩篮球 (Sports.open(2)), and 竞彩足球's
 * simple mix. A play is chosen in the top play dialog, and matches are picked in the list or in a
 * per-match dialog. The order screen sets pass types and the multiple, and confirm files a scheme
 * that Sports.lastScheme returns. Small static helpers wrap those steps. Each betting test waits
 * for the scheme carrying its own user id or number prefix, since the last scheme is shared across
 * tests, and then checks the balance of the user that Sports.user created.
 */
package britenex.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import britenex.Adapter.Jclq_expend_ht_listAdapter;
import britenex.Adapter.Jczq_expend_hhgg_listAdapter;
import britenex.Adapter.Jczq_jyht_adapter;
import britenex.Lottery.Jclq_listNumber_ht;
import britenex.Lottery.Jczq_jyht_listNumber;
import britenex.Lottery.Jczq_listNumber_hhtz;
import britenex.Lottery.jclq_main;
import britenex.Lottery.jczq_main;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.SportsMethods;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 混合过关 of 竞彩足球 and 竞彩篮球 and 竞彩足球's 简易混投 (with 胆): picks, the order screen, InitiateJcScheme. */
@RunWith(RobolectricTestRunner.class)
public class JcMixedJobTest {
    /** Opens the match's play dialog on the 混合过关 list, taps the cells and confirms. */
    private static void mix(Activity main, String team, int row, int confirm, int... cells) {
        // The latest dialog is taken to be the one that the row's play view just opened. Tapping a
        // cell that is already picked undoes it.
        Sports.click(main, team, row);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int cell : cells) {
            d.findViewById(cell).performClick();
        }
        d.findViewById(confirm).performClick();
        // Settling lets the list and totals update before the caller reads them.
        Host.settle();
    }

    private static void football(Activity main, String team, int... cells) {
        // Fixes football's play view and dialog confirm ids, so a test names only the team and the
        // cells.
        mix(main, team, R.id.jczq_mainotherlist_txt_playWay, R.id.dialog_jczq_hhtz_btn_confirm, cells);
    }

    /** Ticks the 串 at the positions in the order screen's pass dialog and confirms it. */
    static void ways(Activity order, int button, int... positions) {
        // The pass button opens an AlertDialog list; each position is ticked by an item click, and
        // the positive button applies the choice.
        order.findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int p : positions) {
            d.getListView().performItemClick(d.getListView().getChildAt(p), p, p);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    static jczq_main footballPlay(int play, Class<?> adapter, String shown) {
        jczq_main main = Sports.open(1);
        main.findViewById(R.id.jczq_top_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(play).performClick();
        ExpandableListView list = main.findViewById(R.id.jczq_main_expendlist_main);
        // Waits until the list's adapter is of the given class and the given text is present, so
        // that picks land on the new play's rows.
        assertTrue(Host.await(() -> adapter.isInstance(list.getExpandableListAdapter()) && Host.texts(list).contains(shown)));
        return main;
    }

    /** 竞彩篮球 with the play picked in its play dialog, once the play's adapter shows 湖人. */
    static jclq_main basketballPlay(int play, Class<?> adapter) {
        jclq_main main = Sports.open(2);
        main.findViewById(R.id.jclq_top_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(play).performClick();
        ExpandableListView list = main.findViewById(R.id.jclq_main_expendlist_main);
        // The same wait as for football, keyed on the 湖人 text.
        assertTrue(Host.await(() -> adapter.isInstance(list.getExpandableListAdapter()) && Host.texts(list).contains("湖人")));
        return main;
    }

    @Test
    public void footballMixedPassOfThreeMatchesLessOneIsBet() {
        // 阿森纳 gets two picks and the other teams one each, so three matches are picked.
        jczq_main main = footballPlay(R.id.dialog_jczqplay_hhgg, Jczq_expend_hhgg_listAdapter.class, "阿森纳");
        football(main, "阿森纳", R.id.ll_hhtz_spf_win, R.id.ll_hhtz_zjq_2);
        football(main, "曼联", R.id.ll_hhtz_spf_rqlose);
        football(main, "皇马", R.id.ll_hhtz_bqc_ss);
        assertEquals("3", Host.text(main, R.id.jczq_main_txt_fs));
        // Tapping the same cell again undoes 皇马's only pick. Two matches remain, making one 2串1 of
        // 2x1 = 2 bets, or 4 yuan.
        football(main, "皇马", R.id.ll_hhtz_bqc_ss);      // the user takes 皇马 out again
        assertEquals("2", Host.text(main, R.id.jczq_main_txt_fs));
        assertEquals("4", Host.text(main, R.id.jczq_main_txt_CountMoney));
        // With 皇马 back, the pass becomes 3串1, which the order screen shows next.
        football(main, "皇马", R.id.ll_hhtz_bqc_ss);
        assertEquals("4", Host.text(main, R.id.jczq_main_txt_CountMoney));   // 2 x 1 x 1 bets

        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Jczq_listNumber_hhtz order = Host.next(main);
        assertEquals("3串1", Host.text(order, R.id.jczq_listnumber_hhtz_spn_playway));
        // Ticking position 0 adds 2串1 to 3串1, and the button then reads 组合玩法.
        ways(order, R.id.jczq_listnumber_hhtz_spn_playway, 0);
        assertEquals("组合玩法", Host.text(order, R.id.jczq_listnumber_hhtz_spn_playway));
        // 2串1: 2x1 + 2x1 + 1x1 = 5, 3串1: 2
        assertEquals("7", Host.text(order, R.id.jczq_listnumber_hhtz_Txt_InvestNum));
        // least: the two lowest SP (2.41, 3.78) x 2; most: Σ Π best SP (21.65, 3.78, 17.37) x 2
        assertEquals("￥18.22-3890.13", Host.text(order, R.id.jczq_listnumber_hhtz_txt_expectBoundle));

        // Deleting 曼联's row leaves two matches, so the pass falls back to 2串1 with 2 bets. One tap
        // on the multiple makes it 2, so 2 bets x 2 yuan x 2 = 8.
        Sports.clickAt(order.findViewById(R.id.jczq_listnumber_hhtz_list), 1, R.id.jczq_listnumberitem_other_txt_Del); // 曼联
        assertEquals("2", Host.text(order, R.id.jczq_listnumber_hhtz_txt_GameNumber));
        assertEquals("2串1", Host.text(order, R.id.jczq_listnumber_hhtz_spn_playway));
        order.findViewById(R.id.jczq_listnumber_hhtz_Txt_multipleRight).performClick();
        assertEquals("8", Host.text(order, R.id.jczq_listnumber_hhtz_Txt_CountMoney));

        // 30 - 8 leaves 22 after the bet.
        JsonObject user = Sports.user("sports_hh", 30);
        Sports.login(order, R.id.jczq_listnumber_hhtz_Txt_Confirm, "sports_hh");
        order.findViewById(R.id.jczq_listnumber_hhtz_Txt_Confirm).performClick();
        // The scheme is awaited by its prefix. The regex fixes the picks and their SP, and leaves
        // each match code's digits open.
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryNumber").getAsString().startsWith("7205;")));
        assertTrue(Sports.lastScheme().get("lotteryNumber").getAsString(), Sports.lastScheme().get("lotteryNumber").getAsString()
                .matches("7205;\\d-\\d{3},72001:7206=1\\^2.41&7203=3\\^21.65\\|\\d-\\d{3},72003:7204=1\\^17.37;AA2"));
        // The stored bet count is 2, the count before the multiple is applied.
        assertEquals(2, Sports.lastScheme().get("bets").getAsInt());
        assertEquals(22.0, Store.balance(user), 0.001);
    }

    @Test
    public void footballSimpleMixWithABankerIsBetAsTwoAndThreeInOne() {
        // 阿森纳 gets two picks and is made the 胆. With one pick each for 曼联 and 皇马, the initial 3串1
        // is 2x1x1 = 2 bets, or 4 yuan.
        jczq_main main = footballPlay(R.id.dialog_jczqplay_jyht, Jczq_jyht_adapter.class, "阿森纳 VS 切尔西");
        Sports.click(main, "阿森纳", R.id.jyht_spf_s);
        Sports.click(main, "阿森纳", R.id.jyht_rqspf_s);
        Sports.click(main, "曼联", R.id.jyht_spf_p);
        Sports.click(main, "皇马", R.id.jyht_spf_f);
        Sports.click(main, "阿森纳", R.id.jyht_dt);
        assertEquals("3", Host.text(main, R.id.jczq_main_txt_fs));
        assertEquals("4", Host.text(main, R.id.jczq_main_txt_CountMoney));

        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Jczq_jyht_listNumber order = Host.next(main);
        assertEquals("3串1", Host.text(order, R.id.jczq_listnumber_hhtz_spn_playway));
        assertEquals("2", Host.text(order, R.id.jczq_listnumber_hhtz_Txt_InvestNum));
        ways(order, R.id.jczq_listnumber_hhtz_spn_playway, 0);
        // the 胆 (2 picks) is in every bet: 2串1 2x1 + 2x1, 3串1 2x1x1
        assertEquals("6", Host.text(order, R.id.jczq_listnumber_hhtz_Txt_InvestNum));
        assertEquals("12", Host.text(order, R.id.jczq_listnumber_hhtz_Txt_CountMoney));
        // least: 胆 2.41 x 2.32 x 2; most: 胆 4.47 x (2.32 + 2.78 + 2.32 x 2.78) x 2
        assertEquals("￥11.18-103.25", Host.text(order, R.id.jczq_listnumber_hhtz_txt_expectBoundle));

        // 20 - 12 leaves 8 after the bet.
        JsonObject user = Sports.user("sports_jy", 20);
        Sports.login(order, R.id.jczq_listnumber_hhtz_Txt_Confirm, "sports_jy");
        order.findViewById(R.id.jczq_listnumber_hhtz_Txt_Confirm).performClick();
        // The scheme is awaited by user id, because the number's prefix alone is shared with the
        // other football tests.
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("userId").getAsLong() == user.get("Id").getAsLong()));
        String number = Sports.lastScheme().get("lotteryNumber").getAsString();
        assertTrue(number, number.matches("7205;\\d-\\d{3},72001:7206=1\\^2.41&7201=1\\^4.47\\+\\d-\\d{3},72002:7206=2\\^2.32"
                + "\\|\\d-\\d{3},72003:7206=3\\^2.78;AA1,AB1"));
        assertEquals(8.0, Store.balance(user), 0.001);
    }

    @Test
    public void aBankerWhosePicksAreUndoneNoLongerCounts() {
        jczq_main main = footballPlay(R.id.dialog_jczqplay_jyht, Jczq_jyht_adapter.class, "阿森纳 VS 切尔西");
        Sports.click(main, "阿森纳", R.id.jyht_spf_s);
        Sports.click(main, "曼联", R.id.jyht_spf_p);
        Sports.click(main, "皇马", R.id.jyht_spf_f);
        Sports.click(main, "阿森纳", R.id.jyht_dt);
        // Undoing 阿森纳's only pick drops its 胆, and picking it again does not restore the 胆. So
        // with 曼联 and 皇马 made 胆, the order screen marks exactly two rows.
        Sports.click(main, "阿森纳", R.id.jyht_spf_s); // its only pick undone: the 胆 goes with it
        Sports.click(main, "阿森纳", R.id.jyht_spf_s);
        Sports.click(main, "曼联", R.id.jyht_dt);
        Sports.click(main, "皇马", R.id.jyht_dt); // 2 胆 of 3 matches
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Jczq_jyht_listNumber order = Host.next(main);
        Host.settle();
        assertEquals(2, Host.texts(order.findViewById(R.id.jczq_listnumber_hhtz_list)).stream().filter(t -> t.endsWith("(胆)")).count());
    }

    /** Deleting the match that stops first shows the deadline of the one that stops next. */
    @Test
    public void deletingTheFirstToStopShowsTheNextDeadline() {
        jczq_main main = footballPlay(R.id.dialog_jczqplay_jyht, Jczq_jyht_adapter.class, "阿森纳 VS 切尔西");
        Sports.click(main, "阿森纳", R.id.jyht_spf_s);
        Sports.click(main, "曼联", R.id.jyht_spf_p);
        Sports.click(main, "皇马", R.id.jyht_spf_f);
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        Jczq_jyht_listNumber order = Host.next(main);
        // The timer first shows the stop time of stub entry 0 and, once that row is deleted, entry
        // 1's. The test thus takes the first two entries as the first and second to stop.
        assertEquals(stops(0), Host.text(order, R.id.jczq_listnumber_hhtz_Txt_Timer));
        Sports.clickAt(order.findViewById(R.id.jczq_listnumber_hhtz_list), 0, R.id.jczq_listnumberitem_other_txt_Del); // 阿森纳
        assertEquals("2", Host.text(order, R.id.jczq_listnumber_hhtz_txt_GameNumber));
        assertEquals(stops(1), Host.text(order, R.id.jczq_listnumber_hhtz_Txt_Timer));
    }

    /** When the 竞彩足球 match at the index stops selling, as the order screen shows it ("MM-dd HH:mm"). */
    private static String stops(int match) {
        // Characters 5 to 15 of Draws.time's text are the eleven that form MM-dd HH:mm.
        return Draws.time(SportsMethods.stop(SportsMethods.data.getAsJsonArray("jczq").get(match).getAsJsonObject())).substring(5, 16);
    }

    @Test
    public void basketballMixUndoneInItsDialogLowersTheTotals() {
        jclq_main main = basketballPlay(R.id.dialog_jclqplay_hhgg, Jclq_expend_ht_listAdapter.class);
        mix(main, "湖人", R.id.jclq_mainotherlist_sfc_txt_playWay, R.id.dialog_jclq_hhtz_btn_confirm, R.id.ll_jclq_ht_sf_zs);
        mix(main, "火箭", R.id.jclq_mainotherlist_sfc_txt_playWay, R.id.dialog_jclq_hhtz_btn_confirm, R.id.ll_jclq_ht_rfsf_ks);
        // Two matches with one pick each make one 2串1 bet of 2 yuan. Undoing 湖人's pick in its
        // dialog leaves one match, which forms no pass, so the total becomes 0.
        assertEquals("2", Host.text(main, R.id.jclq_main_txt_CountMoney));
        mix(main, "湖人", R.id.jclq_mainotherlist_sfc_txt_playWay, R.id.dialog_jclq_hhtz_btn_confirm, R.id.ll_jclq_ht_sf_zs);
        assertEquals("1", Host.text(main, R.id.jclq_main_txt_fs));
        assertEquals("0", Host.text(main, R.id.jclq_main_txt_CountMoney));
    }

    @Test
    public void basketballMixedPassIsBet() {
        jclq_main main = basketballPlay(R.id.dialog_jclqplay_hhgg, Jclq_expend_ht_listAdapter.class);
        // The dialog is opened by hand here so the 大小分 labels can be read before picking.
        Sports.click(main, "湖人", R.id.jclq_mainotherlist_sfc_txt_playWay);
        Dialog d = ShadowDialog.getLatestDialog();
        // 大小分 "190.5,1.97,1.90": the 大 cell shows 大's SP
        assertEquals("1.97", ((TextView) d.findViewById(R.id.txt_jclq_ht_dxf_d)).getText().toString());
        assertEquals("1.90", ((TextView) d.findViewById(R.id.txt_jclq_ht_dxf_x)).getText().toString());
        d.findViewById(R.id.ll_jclq_ht_sf_zs).performClick();
        d.findViewById(R.id.ll_jclq_ht_dxf_d).performClick();
        d.findViewById(R.id.dialog_jclq_hhtz_btn_confirm).performClick();
        // 湖人 has two picks and 火箭 one, so 2 x 1 = 2 bets, or 4 yuan.
        mix(main, "火箭", R.id.jclq_mainotherlist_sfc_txt_playWay, R.id.dialog_jclq_hhtz_btn_confirm, R.id.ll_jclq_ht_rfsf_ks);
        assertEquals("2", Host.text(main, R.id.jclq_main_txt_fs));
        assertEquals("4", Host.text(main, R.id.jclq_main_txt_CountMoney));

        main.findViewById(R.id.jclq_main_txt_mainConfirm).performClick();
        Jclq_listNumber_ht order = Host.next(main);
        assertEquals("2串1", Host.text(order, R.id.jclq_listnumber_playway));
        assertEquals("2", Host.text(order, R.id.jclq_ListNumber_Txt_InvestNum));
        // (主胜 1.38 + 大 1.97) x 让分客胜 1.86 x 2
        assertEquals("￥12.46", Host.text(order, R.id.jclq_listnumber_txt_expectBoundle));
        JsonObject user = Sports.user("sports_ht", 10);
        Sports.login(order, R.id.jclq_listnumber_Txt_Confirm, "sports_ht");
        order.findViewById(R.id.jclq_listnumber_Txt_Confirm).performClick();
        // The scheme is awaited by user id; 10 - 4 leaves a balance of 6.
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("userId").getAsLong() == user.get("Id").getAsLong()));
        String number = Sports.lastScheme().get("lotteryNumber").getAsString();
        assertTrue(number, number.matches("7305;\\d-\\d{3},73001:7301=2\\^1.38&7304=1\\^1.97\\|\\d-\\d{3},73002:7302=1\\^1.86;AA1"));
        assertEquals(6.0, Store.balance(user), 0.001);
    }
}
