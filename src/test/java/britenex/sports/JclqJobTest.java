/*
 * Drives the 竞彩篮球 screens in Robolectric as a user would. Each test picks a play through
 * JcMixedJobTest.basketballPlay and taps picks in the rows found by team name through
 * Sports.click. It then opens the order screen with Host.next and checks its totals. The first
 * test also logs in, submits, and reads the scheme and balance kept by the stubbed service in
 * Store. The second picks a margin in the selection dialog by touches on its window.
 */
package britenex.sports;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import britenex.Adapter.jclq_expend_other_listAdapter;
import britenex.Adapter.jclq_expend_sfc_listAdapter;
import britenex.Lottery.jclq_listNumber;
import britenex.Lottery.jclq_main;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 竞彩篮球: the 胜负单关 matches, picks, the order screen and InitiateScheme. */
@RunWith(RobolectricTestRunner.class)
public class JclqJobTest {
    @Test
    public void twoSingleWinLoseBets() {
        jclq_main main = JcMixedJobTest.basketballPlay(R.id.dialog_jclqplay_sfdg, jclq_expend_other_listAdapter.class);
        ExpandableListView list = main.findViewById(R.id.jclq_main_expendlist_main);
        Sports.click(main, "湖人", R.id.jclq_mainlist_layout_zhuwin);
        list.expandGroup(1); // the user opens the next day's matches
        Sports.click(main, "热火", R.id.jclq_mainlist_layout_win);
        // With two 单关 picks of 2 yuan each, the total is 4 yuan, and each pick counts as its own
        // bet, which gives 2.
        assertEquals("4", Host.text(main, R.id.jclq_main_txt_CountMoney));
        assertEquals("2", Host.text(main, R.id.jclq_main_txt_fs));
        main.findViewById(R.id.jclq_main_txt_mainConfirm).performClick();
        jclq_listNumber order = Host.next(main);
        assertEquals("2", Host.text(order, R.id.jclq_ListNumber_Txt_InvestNum));
        // a 单关 bet of 2 yuan wins 2 x SP: 2 x (1.38 湖人 主胜 + 2.33 热火 客胜)
        assertEquals("￥7.42", Host.text(order, R.id.jclq_listnumber_txt_expectBoundle));
        // Gives the user a balance of 20, so the 4 yuan charge leaves the 16 checked at the end.
        // It also records the user that Sports.lastScheme filters on.
        JsonObject user = Sports.user("sports_lq", 20);
        // Sports.login taps confirm while logged out, which only opens the login screen, so
        // confirm must be tapped again to submit.
        Sports.login(order, R.id.jclq_listnumber_Txt_Confirm, "sports_lq");
        order.findViewById(R.id.jclq_listnumber_Txt_Confirm).performClick();
        // The scheme can reach Store after the click returns, so the check is awaited; 73 is the
        // basketball lotteryId.
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 73));
        // The trailing fields line up with the order screen: 2 bets, multiple 1, 4 yuan.
        assertEquals("7301;[73001(2)|73003(1)];[A01];2;1;4;0;1;1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(16.0, Store.balance(user), 0.001);
    }

    @Test
    public void theLastMarginIsPickedByAFinger() {
        jclq_main main = JcMixedJobTest.basketballPlay(R.id.dialog_jclqplay_sfcdg, jclq_expend_sfc_listAdapter.class);
        Sports.click(main, "湖人", R.id.jclq_mainotherlist_sfc_txt_playWay);
        // Tapping the play text opens the margin dialog, and the settle lays it out so the grid
        // has child views to touch.
        Dialog d = ShadowDialog.getLatestDialog();
        Host.settle();
        GridView home = d.findViewById(R.id.dialog_jclq_selectview_gridview_main);
        // The touch goes through the dialog's window, so the grid's own touch handling runs; its
        // last cell is the widest home margin, 主胜26+.
        Host.touch(d.getWindow(), home.getChildAt(home.getCount() - 1));
        Host.touch(d.getWindow(), d.findViewById(R.id.dialog_jclq_selectview_btn_confirm));
        assertEquals("主胜26+", Host.text(main, R.id.jclq_mainotherlist_sfc_txt_playWay));
        // One margin pick is one bet of 2 yuan.
        assertEquals("2", Host.text(main, R.id.jclq_main_txt_CountMoney));
        main.findViewById(R.id.jclq_main_txt_mainConfirm).performClick();
        jclq_listNumber order = Host.next(main);
        assertEquals("主胜26+", ((TextView) Sports.row(order, R.id.jclq_listnumberitem_sfc_txt_selectItem, 0)).getText().toString());
    }
}
