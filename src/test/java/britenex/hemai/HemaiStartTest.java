/*
 * Starts 合买 schemes from the 双色球 and 大乐透 bet lists through the screens and checks what the stub
 * Store keeps: bet string, shares, own part, guarantee money, bonus scale, secrecy and the balance
 * taken. It then checks that the hall and the user's 合买 list show the schemes and open the
 * matching detail screens. fromSsqBetList walks home → pick → bet list → form for a 7-bet ￥14
 * ticket. fill and dialog are package helpers that HemaiSportsTest also calls. Each test creates
 * and logs in its user before Host.launch.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import britenex.Lottery.ssq_main;
import britenex.MemberCenter.Member_BetRecrodDetail;
import britenex.MemberCenter.Member_hm_Cancel;
import britenex.Model.T_Users;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starting a 合买 from a number lottery's bet list (双色球), and the user's own joint purchases. */
@RunWith(RobolectricTestRunner.class)
public class HemaiStartTest {
    @Before
    public void setUp() {
        StubServer.start();
        T_Users.ClearData();
    }

    @Test
    public void startingFromTheBetListTakesTheOwnPartAndGuaranteeAndTheHallShowsIt() {
        // Dan starts with ￥100, and the stored balance must drop to 90.
        JsonObject me = HemaiHallTest.user("hmDan", 100);
        HemaiHallTest.login(me);
        Activity form = fromSsqBetList(Host.launch());
        // 7 red and 1 blue make 7 bets of ￥2 = ￥14; the form opens with 14 shares of ￥1 and an own
        // part of 1, against 5 % of 14 = 0.7.
        assertEquals("￥14", Host.text(form, R.id.hm_fqhm_txt_Money));
        assertEquals("14", ((EditText) form.findViewById(R.id.hm_fqhm_edt_split)).getText().toString());
        assertEquals("1", ((EditText) form.findViewById(R.id.hm_fqhm_edt_subscription)).getText().toString());
        int before = Store.schemes.size();
        // 7 shares of ￥14 / 7 = ￥2 each, own 2 and a guarantee of 3.
        fill(form, "7", "2", "3");
        ((Spinner) form.findViewById(R.id.hm_fqhm_spn_bili)).setSelection(5);
        // The second secrecy button is what the secrecyLevel 保密到截止 below expects.
        form.findViewById(R.id.hm_fqhm_radiobtn_baomi2).performClick();
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        Dialog done = dialog(R.id.dialog_lottery_txt_title);
        assertEquals("合买发起成功", ((TextView) done.findViewById(R.id.dialog_lottery_txt_title)).getText().toString());

        // The new scheme sits at index before.
        JsonObject s = Store.schemes.get(before);
        assertEquals("01 02 03 04 05 06 07 + 01|502|7", s.get("lotteryNumber").getAsString());
        assertEquals(7, s.get("share").getAsInt());
        assertEquals(2, s.get("buyedShare").getAsInt());
        // Guarantee 3 shares × ￥2 = ￥6.
        assertEquals(6.0, s.get("assureMoney").getAsDouble(), 0.001);
        assertEquals(0.05, s.get("bonusScale").getAsDouble(), 0.0001);
        assertEquals("保密到截止", s.get("secrecyLevel").getAsString());
        assertEquals(100 - 4 - 6, Store.balance(me), 0.001);         // own 2 × ￥2 + guarantee 3 × ￥2
        // The client's stored balance may lag the Store's, so the test waits for 90 before reading
        // the top bar.
        Host.await(() -> T_Users.getBalance() == 90);
        assertTrue(Host.texts(form.findViewById(R.id.top_TopLogin)).get(0).contains("90"));

        done.findViewById(R.id.dialog_lottery_check).performClick();  // 继续投注
        Activity again = Host.next(form);
        assertTrue(again instanceof ssq_main);
        // openHall(again) returns a controller, and get() gives the hall activity.
        Activity hall = HemaiHallTest.openHall(again).get();
        HemaiHallTest.search(hall, "hmDan");
        // Own 2 of 7 shares = 28.57 %, shown as 28.6 %; the 3 guaranteed shares are not counted in
        // it.
        assertTrue(HemaiHallTest.rows(hall).toString(), HemaiHallTest.rows(hall).get(0).contains("28.6%"));
    }

    /** 大乐透's bet list with 倍数 left at 1: a finger on 合买, then 发起 starts the scheme at multiple 1. */
    @Test
    public void dltBetListStartsASchemeAtTheDefaultMultiple() {
        HemaiHallTest.login(HemaiHallTest.user("hmDlt", 100));
        Activity home = Host.launch();
        GridView tiles = home.findViewById(R.id.maingridview2);
        // Position 2 of maingridview2 leads to the 大乐透 pick screen.
        tiles.performItemClick(tiles.getChildAt(2), 2, 2);
        Activity pick = Host.next(home);
        GridView front = pick.findViewById(R.id.dlt_Gridview_red), back = pick.findViewById(R.id.dlt_main_GridView_blue);
        // Five front cells, then the first two back cells.
        for (int i = 0; i < 5; i++) {
            front.performItemClick(front.getChildAt(i), i, i);
        }
        back.performItemClick(back.getChildAt(0), 0, 0);
        back.performItemClick(back.getChildAt(1), 1, 1);
        pick.findViewById(R.id.dlt_main_txt_mainConfirm).performClick();
        Activity list = Host.next(pick);
        // The 合买 text is reached by Host.touch, a touch rather than performClick.
        Host.touch(list, list.findViewById(R.id.dlt_listnumber_Txt_hemai));
        Activity form = Host.next(list);
        int before = Store.schemes.size();
        // Submitted with every field left at the form's defaults.
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        assertEquals("合买发起成功", ((TextView) dialog(R.id.dialog_lottery_txt_title).findViewById(R.id.dialog_lottery_txt_title)).getText().toString());
        JsonObject s = Store.schemes.get(before);
        assertEquals("01 02 03 04 05 + 01 02|3901|1", s.get("lotteryNumber").getAsString());
        assertEquals(39, s.get("lotteryId").getAsInt());
        // Multiple 1, because 倍数 was never changed on the bet list.
        assertEquals(1, s.get("multiple").getAsInt());
    }

    @Test
    public void myJointPurchasesListOwnAndJoinedSchemesAndOpenTheirScreens() {
        HemaiHallTest.user("hmEve", 100);
        // Eve's scheme is started through the hall helper, and Fay joins it for 3 shares through
        // the stub's JoinScheme under the Store.class lock. Her list therefore holds one joined
        // scheme before any screen opens.
        long other = HemaiHallTest.start("hmEve", 5, "01 02 03 04 05 06 + 07|501|1", 1, 5, 10, 1, 0);
        JsonObject me = HemaiHallTest.user("hmFay", 100);
        JsonObject join = new JsonObject();
        join.addProperty("ID", me.get("Id").getAsLong());
        join.addProperty("SchemeID", other);
        join.addProperty("Share", 3);
        synchronized (Store.class) {
            StubServer.start().methods.get("JoinScheme").call(join);
        }
        HemaiHallTest.login(me);
        ActivityController<hm_listnumber> hall = HemaiHallTest.openHall(Host.launch());   // the hall, 大乐透 picked
        // Picks item 4 of the lottery popup; the hall's button must read 合买-全部 when the test
        // returns to it.
        hall.get().findViewById(R.id.hm_listnumber_btn_popbtn).performClick();
        GridView lotteries = Shadows.shadowOf(hall.get().getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.hm_listnumber_popup_gridview);
        lotteries.performItemClick(null, 4, 4);
        Host.settle();
        // The home tab leaves the hall for the home screen, from which Fay starts her own 双色球
        // scheme with the form's defaults.
        hall.get().findViewById(R.id.radio_btn_home).performClick();
        Activity form = fromSsqBetList(Host.next(hall.get()));
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        dialog(R.id.dialog_lottery_txt_title).findViewById(R.id.dialog_lottery_continue).performClick();  // 查看结果
        Activity mine = Host.next(form);
        ListView list = mine.findViewById(R.id.hm_lotteryResult_list_main);
        // Waits until both rows are in: Fay's own scheme and the one she joined.
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        String own = Host.texts(list.getAdapter().getView(0, null, list)).toString();
        String joined = Host.texts(list.getAdapter().getView(1, null, list)).toString();
        // Row 0 is Fay's own 14-share scheme with her ￥1 part; row 1 is Eve's scheme with Fay's ￥3
        // for 3 shares.
        assertTrue(own, own.contains("14") && own.contains("￥1.0") && own.contains("未满员"));
        assertTrue(joined, joined.contains("10") && joined.contains("￥3.0") && joined.contains("未满员"));

        // Each getNextStartedActivity call takes the intent started by the click just before it.
        // The own scheme opens the cancel screen, and the joined one opens the bet record detail.
        list.performItemClick(null, 0, 0);
        assertEquals(Member_hm_Cancel.class.getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(Member_BetRecrodDetail.class.getName(), Shadows.shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Back from the list starts an activity, whose intent is taken on the next line.
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hall.newIntent(Shadows.shadowOf(mine).getNextStartedActivity());  // the hall's one instance (singleTask)
        Host.settle();
        // Back in the hall, the filter reads 合买-全部 and both Fay's and Eve's schemes are listed.
        assertEquals("合买-全部", Host.text(hall.get(), R.id.hm_listnumber_btn_popbtn));
        String rows = HemaiHallTest.rows(hall.get()).toString();
        assertTrue(rows, rows.contains("hmFay") && rows.contains("hmEve"));
    }

    // ---- helpers

    /** Home → 双色球 → 7 red + 1 blue (7 bets, ￥14) → the bet list → 合买: the form. */
    static Activity fromSsqBetList(Activity home) {
        // Position 1 of maingridview2 is the 双色球 tile.
        GridView tiles = home.findViewById(R.id.maingridview2);
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Activity pick = Host.next(home);
        GridView red = pick.findViewById(R.id.ssq_Gridview_red);
        for (int i = 0; i < 7; i++) {
            red.performItemClick(red.getChildAt(i), i, i);
        }
        GridView blue = pick.findViewById(R.id.ssq_main_GridView_blue);
        blue.performItemClick(blue.getChildAt(0), 0, 0);
        pick.findViewById(R.id.ssq_main_txt_mainConfirm).performClick();
        Activity list = Host.next(pick);
        // Waits for the bet list's total to read 14 before 合买 is tapped, so the form opens on the
        // ￥14 total.
        Host.await(() -> Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney).equals("14"));
        list.findViewById(R.id.ssq_listnumber_Txt_hemai).performClick();
        return Host.next(list);
    }

    /**
     * Only sets the three fields; the caller taps confirm, so a test can change other inputs in
     * between.
     */
    static void fill(Activity form, String split, String own, String floors) {
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_split)).setText(split);
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_subscription)).setText(own);
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_floors)).setText(floors);
    }

    /**
     * Returns the latest dialog once it is showing and contains the view; a showing dialog without
     * that view does not end the wait.
     */
    static Dialog dialog(int view) {
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(view) != null);
        return ShadowDialog.getLatestDialog();
    }
}
