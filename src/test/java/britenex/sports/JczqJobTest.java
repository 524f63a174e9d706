/*
 * Tests 竞彩足球 from the home tile through the play dialog, the match list, the order screen and
 * submission. Each test picks a play in the dialog opened by jczq_top_play, waits until the list's
 * adapter becomes that play's class, and then taps picks by team name. The first test submits a
 * 2串1 and checks the stored scheme and balance. The second checks that a 39996 yuan order is
 * refused with a toast and adds no scheme. The third picks a score in a scrolled dialog by
 * touches.
 */
package britenex.sports;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import britenex.Adapter.jczq_expend_other_listAdapter;
import britenex.Adapter.jczq_expend_spf_listAdapter;
import britenex.Lottery.jczq_listNumber;
import britenex.Lottery.jczq_main;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 竞彩足球: the play dialog, the matches of a play, picks, the order screen and InitiateScheme. */
@RunWith(RobolectricTestRunner.class)
public class JczqJobTest {
    @Test
    public void winTiePassOfTwoMatchesIsBetWithTheMultiple() {
        jczq_main main = Sports.open(1);
        main.findViewById(R.id.jczq_top_play).performClick();
        Dialog plays = ShadowDialog.getLatestDialog();
        plays.findViewById(R.id.dialog_jczqplay_spfgg).performClick();
        ExpandableListView list = main.findViewById(R.id.jczq_main_expendlist_main);
        // The adapter can change after the dialog click returns, so it is awaited; tapping earlier
        // would hit the previous play's rows.
        assertTrue(Host.await(() -> list.getExpandableListAdapter() instanceof jczq_expend_spf_listAdapter));
        assertEquals("胜平负过关", Host.text(main, R.id.jczq_top_play));

        Sports.click(main, "阿森纳", R.id.jczq_mainlist_layout_win);
        // 曼联 gets both 胜 and 平, so it has 2 picks against 1 for 阿森纳.
        Sports.click(main, "曼联", R.id.jczq_mainlist_layout_win);
        Sports.click(main, "曼联", R.id.jczq_mainlist_layout_tie);
        // 1 x 2 outcomes = 2 bets of 2 yuan over 2 matches
        assertEquals("4", Host.text(main, R.id.jczq_main_txt_CountMoney));
        assertEquals("2", Host.text(main, R.id.jczq_main_txt_fs));

        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        jczq_listNumber order = Host.next(main);
        // Two matches leave 2串1 as the pass.
        assertEquals("2串1", Host.text(order, R.id.jczq_listnumber_playway));
        // Raises the multiple from 1 to 2. The bet count stays 2, and the amount goes from 4 to 8.
        order.findViewById(R.id.jczq_listnumber_Txt_multipleRight).performClick();
        assertEquals("2", Host.text(order, R.id.jczq_ListNumber_Txt_InvestNum));
        assertEquals("8", Host.text(order, R.id.jczq_ListNumber_Txt_CountMoney));
        // 2.41 (阿森纳 胜) x 2.32 (曼联 best of 胜 2.32, 平 2.32) x 2 yuan x 2
        assertEquals("￥22.36", Host.text(order, R.id.jczq_listnumber_txt_expectBoundle));

        // A balance of 50 less the 8 yuan order gives the 42 checked below.
        JsonObject user = Sports.user("sports_zq", 50);
        Sports.login(order, R.id.jczq_listnumber_Txt_Confirm, "sports_zq");
        order.findViewById(R.id.jczq_listnumber_Txt_Confirm).performClick();
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 72));
        // 72 is the football lotteryId. AA is the code PlayWays.GetWaysCode gives 2串1, and
        // 72002(1,2) holds both 曼联 picks; the fields 2;2;8 match the bets, multiple and amount.
        assertEquals("7206;[72001(1)|72002(1,2)];[AA2];2;2;8;0;1;1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(42.0, Store.balance(user), 0.001);
    }

    @Test
    public void orderOverTwentyThousandYuanIsRefused() {
        jczq_main main = Sports.open(1);
        main.findViewById(R.id.jczq_top_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_jczqplay_spfdg).performClick();
        ExpandableListView list = main.findViewById(R.id.jczq_main_expendlist_main);
        // The await also needs the title and the 阿森纳 row, since Sports.click throws "no row shows"
        // if the team is not yet listed.
        assertTrue(Host.await(() -> list.getExpandableListAdapter() instanceof jczq_expend_spf_listAdapter
                && "胜平负单关".equals(Host.text(main, R.id.jczq_top_play)) && Host.texts(list).contains("阿森纳")));
        Sports.click(main, "阿森纳", R.id.jczq_mainlist_layout_win);
        // Two picks on one 单关 match make 2 bets, so multiple 9999 costs 2 x 2 x 9999 = 39996 yuan.
        Sports.click(main, "阿森纳", R.id.jczq_mainlist_layout_tie);
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        jczq_listNumber order = Host.next(main);
        ((EditText) order.findViewById(R.id.jczq_listnumber_Edt_multiple)).setText("9999");
        // Lets the screen recompute the amount from the edited multiple before it is read.
        Host.settle();
        assertEquals("39996", Host.text(order, R.id.jczq_ListNumber_Txt_CountMoney));
        // Store.schemes also holds other tests' schemes, so the count is compared with its value
        // before, not with zero.
        int before = Store.schemes.size();
        // No user is logged in here, yet the toast is expected, so the amount limit is hit before
        // any login step.
        order.findViewById(R.id.jczq_listnumber_Txt_Confirm).performClick();
        Host.settle();
        assertEquals("投注金额不能超过20000元", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.schemes.size());
    }

    @Test
    public void theLastScoreIsPickedByAFingerAfterScrollingTheDialog() {
        jczq_main main = JcMixedJobTest.footballPlay(R.id.dialog_jczqplay_bfdg, jczq_expend_other_listAdapter.class, "阿森纳");
        Sports.click(main, "阿森纳", R.id.jczq_mainotherlist_txt_playWay);
        Dialog d = ShadowDialog.getLatestDialog();
        Host.settle();
        // The decor view's size sets the swipe coordinates, so the drag scales with the dialog.
        View root = d.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) { // the user drags the options up to the end
            // Each swipe starts at 70% of the height and moves up by half the height.
            Host.swipe(d.getWindow(), root.getWidth() / 2f, root.getHeight() * 0.7f, 0, -root.getHeight() / 2f);
        }
        GridView lose = d.findViewById(R.id.dialog_jczq_selectview_gridview_blue);
        // The swipes brought the grid's last cell, the 2:5 score, into the window, so the touch
        // can land on it.
        Host.touch(d.getWindow(), lose.getChildAt(lose.getCount() - 1));
        Host.touch(d.getWindow(), d.findViewById(R.id.dialog_jczq_selectview_btn_confirm));
        assertEquals("2:5", Host.text(main, R.id.jczq_mainotherlist_txt_playWay));
        // One score pick is one bet of 2 yuan.
        assertEquals("2", Host.text(main, R.id.jczq_main_txt_CountMoney));
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        jczq_listNumber order = Host.next(main);
        assertEquals("2:5", ((TextView) Sports.row(order, R.id.jczq_listnumberitem_other_txt_selectItem, 0)).getText().toString());
    }
}
