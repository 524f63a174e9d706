/*
 * Drives the bet list screens of the 11选5 lotteries from start to finish under Robolectric. Picks
 * are made on a pick screen through Syx5 and confirmed into the list, which is then continued,
 * trimmed, cleared or submitted. Each submit is checked against what Store recorded and against
 * the user's balance. gpBtjsq keeps static state, BtFlag and its plan list, that outlives a single
 * test. For that reason the setup before each test resets it together with the logged-in user.
 * Every test leans on the helpers confirm and rows: confirm turns a pick screen's confirm tap into
 * a built list activity, and rows reads each list row back as one line of text.
 */
package britenex.syx5;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import britenex.ActivityDialog.gpBtjsq;
import britenex.Lottery.gd11x5_listNumber;
import britenex.Lottery.gd11x5_main;
import britenex.Lottery.jx11x5_listNumber;
import britenex.Lottery.jx11x5_main;
import britenex.Lottery.syydj_listNumber;
import britenex.Lottery.syydj_main;
import britenex.Model.T_Users;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the bet list, its submits and the 倍投计算器 plan. */
@RunWith(RobolectricTestRunner.class)
public class Syx5BetListTest {
    /**
     * Runs before each test so that no user from an earlier test is still logged in and the
     * calculator flag starts at 0. Tests that submit log in on their own.
     */
    @Before
    public void loggedOut() {
        T_Users.ClearData();
        gpBtjsq.BtFlag = 0;
    }

    /** Confirms the picks and builds the bet list the way Android does for a singleTask screen. */
    private static <T extends Activity> ActivityController<T> confirm(Activity main, int confirm, Class<T> list) {
        main.findViewById(confirm).performClick();
        // The confirm tap only records the started intent. The activity is built from that same
        // intent, so later intents can be delivered to it through newIntent, the way a reused
        // singleTask screen receives them.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<T> c = Robolectric.buildActivity(list, intent).setup();
        Host.settle();
        return c;
    }

    private static List<String> rows(Activity list, int listView) {
        ListView lv = list.findViewById(listView);
        ListAdapter a = lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is inflated fresh with a null convertView and its texts are joined with
            // spaces, so a row reads like "前二直选 05,07 1 2".
            out.add(String.join(" ", Host.texts(a.getView(i, null, lv))));
        }
        return out;
    }

    /** Rows come from the pick screen, continue adds more, a row's delete and clear take them off. */
    @Test
    public void rowsContinueDeleteAndClear() {
        jx11x5_main main = Host.tile(1, Syx5.JX);
        Syx5.play(main, R.id.jx11x5_main_txt_ChangePlay, 1);
        for (int b : new int[]{1, 2, 3}) {
            Syx5.ball(main, R.id.jx11x5_main_GridView_rx, b);
        }
        ActivityController<jx11x5_listNumber> c = confirm(main, R.id.jx11x5_main_txt_mainConfirm, jx11x5_listNumber.class);
        jx11x5_listNumber list = c.get();
        // 任选二 on three balls is C(3,2) = 3 bets, which at 2 yuan each comes to 6 yuan.
        assertEquals("6", Host.text(list, R.id.jx11x5_ListNumber_Txt_CountMoney));

        list.findViewById(R.id.jx11x5_listnumber_txt_continue).performClick();
        jx11x5_main more = Host.next(list);
        Syx5.play(more, R.id.jx11x5_main_txt_ChangePlay, 8);
        Syx5.ball(more, R.id.main_11x5_GridView_zhix_one, 5);
        Syx5.ball(more, R.id.main_11x5_GridView_zhix_two, 7);
        more.findViewById(R.id.jx11x5_main_txt_mainConfirm).performClick();
        // The second confirm goes to the list that is already open. newIntent on the same
        // controller adds the 前二直选 row to that list instead of building a new one.
        c.newIntent(shadowOf(more).getNextStartedActivity());
        Host.settle();
        List<String> rows = rows(list, R.id.jx11x5_list_listnumber);
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("前二直选 05,07 1 2"));
        // One 前二直选 bet (05 then 07) adds 1 bet and 2 yuan, so the list goes to 3 + 1 = 4 bets and
        // 6 + 2 = 8 yuan.
        assertEquals("8", Host.text(list, R.id.jx11x5_ListNumber_Txt_CountMoney));
        assertEquals("4", Host.text(list, R.id.jx11x5_ListNumber_Txt_InvestNum));

        ListView lv = list.findViewById(R.id.jx11x5_list_listnumber);
        // Deleting row 0, the three 任选二 bets, leaves only the single 前二直选 bet, which is 2 yuan.
        Host.touch(list, lv.getChildAt(0).findViewById(R.id.jx11x5_listnumberitem_txt_Del));
        assertEquals("2", Host.text(list, R.id.jx11x5_ListNumber_Txt_CountMoney));
        list.findViewById(R.id.jx11x5_listnumber_txt_clear).performClick();
        assertEquals(0, rows(list, R.id.jx11x5_list_listnumber).size());
        assertEquals("0", Host.text(list, R.id.jx11x5_ListNumber_Txt_CountMoney));
    }

    /** 广东11选5 任选二 with 1, 2 and 3 (3 bets) confirmed into its bet list, once the issue is there. */
    private static gd11x5_listNumber gdList() {
        gd11x5_main main = Host.tile(1, Syx5.GD);
        Syx5.play(main, R.id.gd11x5_main_txt_ChangePlay, 1);
        for (int b : new int[]{1, 2, 3}) {
            Syx5.ball(main, R.id.gd11x5_main_GridView_rx, b);
        }
        gd11x5_listNumber list = confirm(main, R.id.gd11x5_main_txt_mainConfirm, gd11x5_listNumber.class).get();
        // The issue text reads "----" until the current issue has come in. The list is returned
        // only after that text has changed.
        Host.await(() -> !"----".equals(Host.text(list, R.id.gd11x5_ListNumber_txt_issue)));
        return list;
    }

    /** 合买 after the list was cleared says that nothing is picked (it crashed). */
    @Test
    public void groupBuyWithTheListCleared() {
        gd11x5_listNumber list = gdList();
        list.findViewById(R.id.gd11x5_listnumber_txt_clear).performClick();
        assertEquals("请选择投注号码", Host.tapForToast(list, R.id.gd11x5_listnumber_Txt_hemai));
    }

    /** One issue goes to InitiateScheme, several to InitiateChaseTask; both are paid from the balance. */
    @Test
    public void submitOneIssueAndAChase() throws Exception {
        String name = Host.login("syx5bet", 100);
        gd11x5_listNumber list = gdList();
        // One step up on the multiple makes it 2, so the total is 3 bets × 2 × 2 yuan = 12.
        list.findViewById(R.id.gd11x5_listnumber_Txt_multipleRight).performClick();
        assertEquals("12", Host.text(list, R.id.gd11x5_ListNumber_Txt_CountMoney));
        int schemes = Store.schemes.size();
        assertEquals("代购", Host.text(list, R.id.gd11x5_listnumber_Txt_Confirm));
        // With follow left at one issue the button reads 代购 and one scheme is posted. The expected
        // entry carries the picks 01 02 03 and the 12 yuan, so the balance goes from 100 to 88.
        Host.touch(list, list.findViewById(R.id.gd11x5_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> Store.schemes.size() == schemes + 1));
        JsonObject s = Store.schemes.get(schemes);
        assertEquals("7802$01 02 03$3$2$12$0$1$1", s.get("lotteryNumber").getAsString());
        assertEquals(78, s.get("lotteryId").getAsInt());
        assertEquals(88, Store.balance(Store.user(name)), 0.001);

        gd11x5_main again = Host.tile(1, Syx5.GD);
        Syx5.play(again, R.id.gd11x5_main_txt_ChangePlay, 0);
        Syx5.ball(again, R.id.gd11x5_main_GridView_rx, 4);
        Syx5.ball(again, R.id.gd11x5_main_GridView_rx, 9);
        gd11x5_listNumber chase = confirm(again, R.id.gd11x5_main_txt_mainConfirm, gd11x5_listNumber.class).get();
        Host.await(() -> !"----".equals(Host.text(chase, R.id.gd11x5_ListNumber_txt_issue)));
        ((EditText) chase.findViewById(R.id.gd11x5_listnumber_Edt_Follow)).setText("3");
        assertEquals("简易追号", Host.text(chase, R.id.gd11x5_listnumber_Txt_Confirm));
        assertEquals("12", Host.text(chase, R.id.gd11x5_ListNumber_Txt_CountMoney));
        int chases = Store.chases.size();
        chase.findViewById(R.id.gd11x5_listnumber_Txt_Confirm).performClick();
        assertTrue(Host.await(() -> Store.chases.size() == chases + 1));
        JsonObject c = Store.chases.get(chases);
        // Each single pick becomes its own entry, and the entries are joined by @. The count field
        // records the three issues.
        assertEquals("7801$04$1$1$2$0$1$1@7801$09$1$1$2$0$1$1", c.get("lotteryNumber").getAsString());
        assertEquals(3, c.get("count").getAsInt());
        assertEquals(76, Store.balance(Store.user(name)), 0.001);
    }

    /** 倍投计算器: the plan it works out is bought issue by issue with InitiateChaseIsusesTask. */
    @Test
    public void planFromTheCalculatorIsBought() throws Exception {
        String name = Host.login("syx5plan", 1000);
        syydj_main main = Host.tile(1, Syx5.SD);
        Syx5.play(main, R.id.syydj_main_txt_ChangePlay, 4);
        for (int b : new int[]{1, 2, 3, 4, 5}) {
            Syx5.ball(main, R.id.syydj_main_GridView_rx, b);
        }
        ActivityController<syydj_listNumber> c = confirm(main, R.id.syydj_main_txt_mainConfirm, syydj_listNumber.class);
        syydj_listNumber list = c.get();
        Host.await(() -> !"----".equals(Host.text(list, R.id.syydj_ListNumber_txt_issue)));
        // The calculator takes its play from the list and shows 任选五 with a bonus of 540 for the
        // one five-ball bet.
        list.findViewById(R.id.btn_btjsq).performClick();
        gpBtjsq calc = Host.next(list);
        assertEquals("任选五", Host.text(calc, R.id.txt_playWay));
        assertEquals("540", Host.text(calc, R.id.edt_bouns));
        ((EditText) calc.findViewById(R.id.edt_ChaseNumber)).setText("4");
        ((EditText) calc.findViewById(R.id.edt_maxMutil)).setText("10");
        ((EditText) calc.findViewById(R.id.edt_syl)).setText("50");
        calc.findViewById(R.id.btn_commit).performClick();
        // Commit finishes the calculator and leaves the worked-out plan in the static
        // gpBtjsq.list. A chase number of 4 gives four issues.
        assertTrue(Host.await(calc::isFinishing));
        assertEquals(4, gpBtjsq.list.size());

        // The pause and resume stand in for coming back from the calculator. After them, list_bt
        // holds the four planned issues.
        c.pause().resume();
        ListView plan = list.findViewById(R.id.list_bt);
        assertEquals(4, plan.getAdapter().getCount());
        int chases = Store.chases.size();
        list.findViewById(R.id.btn_btbuy).performClick();
        assertTrue(Host.await(() -> Store.chases.size() == chases + 1));
        JsonObject chase = Store.chases.get(chases);
        assertEquals(4, chase.get("count").getAsInt());
        assertTrue(chase.get("lotteryNumber").getAsString().startsWith("6205$01 02 03 04 05$1$"));
        // The multiples in the plan differ from issue to issue, so the charge is read from the
        // recorded money rather than from a fixed figure.
        assertEquals(1000 - chase.get("money").getAsDouble(), Store.balance(Store.user(name)), 0.001);
    }
}
