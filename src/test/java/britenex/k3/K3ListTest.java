package britenex.k3;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import britenex.ActivityDialog.gpBtjsq;
import britenex.Lottery.k3_listNumber;
import britenex.Lottery.k3_main;
import britenex.Model.T_Users;
import britenex.android.login;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so the layout and a finger's taps fall where the pictures show them
public class K3ListTest {
    @Before
    public void logOut() {
        T_Users.ClearData();
        gpBtjsq.list.clear();
        gpBtjsq.BtFlag = 0;
    }

    /** 吉林快三 二同号单选 11 with 3 and 4 (2 bets, 4 yuan), confirmed into the bet list's controller. */
    private ActivityController<k3_listNumber> list() {
        ActivityController<k3_listNumber> c = Robolectric.buildActivity(k3_listNumber.class, picked()).setup();
        Host.await(() -> !Host.text(c.get(), R.id.k3_ListNumber_txt_issue).startsWith("-"));
        return c;
    }

    /** The same pick, confirmed: the intent that opens the bet list. */
    private static Intent picked() {
        k3_main a = Host.tile(1, K3.JL);
        Host.await(() -> !Host.text(a, R.id.k3_main_txt_issue).startsWith("-"));
        K3.play(a, R.id.k3_main_txt_ChangePlay, R.id.k3_plays_2thdx);
        K3.cell(a, R.id.k3_main_GridView_rx, 0);
        K3.cell(a, R.id.k3_main_GridView_rx2, 2);
        K3.cell(a, R.id.k3_main_GridView_rx2, 3);
        Host.touch(a, a.findViewById(R.id.k3_main_txt_mainConfirm));
        return shadowOf(a).getNextStartedActivity();
    }

    /** On the list's 倍投计算器: 5 issues, at most 100 times, 10 % return; back on the list once it is worked out. */
    private static void plan(k3_listNumber l) {
        Host.touch(l, l.findViewById(R.id.btn_btjsq));
        gpBtjsq calc = Host.next(l);
        ((EditText) calc.findViewById(R.id.edt_ChaseNumber)).setText("5");
        ((EditText) calc.findViewById(R.id.edt_maxMutil)).setText("100");
        ((EditText) calc.findViewById(R.id.edt_syl)).setText("10");
        calc.findViewById(R.id.btn_commit).performClick();
        assertTrue(Host.await(calc::isFinishing));
    }

    private static JsonObject last(java.util.List<JsonObject> stored, String user) {
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (user.equals(Store.str(stored.get(i), "userName"))) {
                return stored.get(i);
            }
        }
        return null;
    }

    /** The list shows the row; submitting one issue (a finger on 确认) stores the scheme and takes its 4 yuan. */
    @Test
    public void submitsOneIssue() throws Exception {
        String user = Host.login("k3one", 100);
        k3_listNumber l = list().get();
        assertTrue(Host.texts(l.getWindow().getDecorView()).contains("11#3,4"));
        assertEquals("4", Host.text(l, R.id.k3_ListNumber_Txt_CountMoney));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> last(Store.schemes, user) != null));
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null)); // the app has read the reply
        JsonObject s = last(Store.schemes, user);
        assertEquals(84, s.get("lotteryId").getAsInt());
        assertTrue(s.get("lotteryNumber").getAsString(), s.get("lotteryNumber").getAsString().startsWith("8405$11#3,4$2$1$4$0$1$1"));
        assertEquals(96.0, Store.balance(Store.user(user)), 0.001);
    }

    /** Multiple 2 and follow 3, tapped on the screen, make a chase of three issues of 8 yuan each: 24 yuan. */
    @Test
    public void followsSeveralIssues() throws Exception {
        String user = Host.login("k3chase", 100);
        k3_listNumber l = list().get();
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_multipleRight));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_FollowRight));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_FollowRight));
        assertEquals("24", Host.text(l, R.id.k3_ListNumber_Txt_CountMoney));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> last(Store.chases, user) != null));
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null)); // the app has read the reply
        JsonObject c = last(Store.chases, user);
        assertEquals(3, c.getAsJsonArray("issues").size());
        assertEquals(24.0, c.get("money").getAsDouble(), 0.001);
        assertEquals(76.0, Store.balance(Store.user(user)), 0.001);
    }

    /** The 倍投计算器 builds a plan of issues; buying it sends one block an issue (InitiateChaseIsusesTask). */
    @Test
    public void buysTheDoublingPlan() throws Exception {
        String user = Host.login("k3plan", 1000);
        ActivityController<k3_listNumber> c = list();
        k3_listNumber l = c.get();
        plan(l);
        assertEquals(5, gpBtjsq.list.size());
        c.pause().resume();
        Host.settle();
        Host.touch(l, l.findViewById(R.id.btn_btbuy));
        assertTrue(Host.await(() -> last(Store.chases, user) != null));
        JsonObject chase = last(Store.chases, user);
        assertEquals(5, chase.getAsJsonArray("issues").size());
        double total = 0;
        for (britenex.Model.btjsqItem item : gpBtjsq.list) {
            total += item.CurIssueInput;
        }
        assertEquals(total, chase.get("money").getAsDouble(), 0.001);
    }

    /**
     * Opened offline (no issue, no chase limit), the list keeps a typed follow count at 1; the doubling plan bought
     * there fetches the issue first and then sends the plan's 5 issues.
     */
    @Test
    public void offlineListKeepsFollowAtOneAndBuysThePlan() throws Exception {
        String user = Host.login("k3offline", 1000);
        Intent next = picked();
        Host.offline();
        ActivityController<k3_listNumber> c = Robolectric.buildActivity(k3_listNumber.class, next).setup();
        k3_listNumber l = c.get();
        Host.type(l, R.id.k3_listnumber_Edt_Follow, "5");
        assertEquals("1", Host.text(l, R.id.k3_listnumber_Edt_Follow));
        plan(l);
        c.pause().resume();
        Host.settle();
        Host.touch(l, l.findViewById(R.id.btn_btbuy));
        assertTrue(Host.await(() -> last(Store.chases, user) != null));
        assertEquals(5, last(Store.chases, user).getAsJsonArray("issues").size());
    }

    /** On the same 倍投计算器, a target it cannot reach (5000 %) gives no plan; a second one (10 %) gives all 6 issues. */
    @Test
    public void calculatorCalculatesAgainAfterNoPlan() {
        k3_listNumber l = list().get();
        Host.touch(l, l.findViewById(R.id.btn_btjsq));
        gpBtjsq calc = Host.next(l);
        ((EditText) calc.findViewById(R.id.edt_ChaseNumber)).setText("6");
        ((EditText) calc.findViewById(R.id.edt_maxMutil)).setText("100");
        ((EditText) calc.findViewById(R.id.edt_syl)).setText("5000");
        org.robolectric.shadows.ShadowToast.reset();
        calc.findViewById(R.id.btn_commit).performClick();
        assertTrue(Host.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null));
        assertEquals("倍投收益太高,没有可投期数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) calc.findViewById(R.id.edt_syl)).setText("10");
        calc.findViewById(R.id.btn_commit).performClick();
        assertTrue(Host.await(calc::isFinishing));
        assertEquals(6, gpBtjsq.list.size());
        assertEquals(6, gpBtjsq.list.get(5).issueNumber);
    }

    /** Without a login, submitting opens the login screen and stores nothing. */
    @Test
    public void submitWithoutLoginAsksForIt() {
        int before = Store.schemes.size();
        k3_listNumber l = list().get();
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_Confirm));
        assertEquals(login.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, Store.schemes.size());
    }

    /** The multiple stops at 2000, and a total over 20000 yuan (2000 times, 3 issues, 4 yuan) is refused before it is sent. */
    @Test
    public void limits() throws Exception {
        String user = Host.login("k3limit", 100000);
        k3_listNumber l = list().get();
        EditText multiple = l.findViewById(R.id.k3_listnumber_Edt_multiple);
        multiple.setText("2500");
        assertEquals("2000", multiple.getText().toString());
        multiple.setText("1999");
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_multipleRight));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_multipleRight));
        assertEquals("2000", multiple.getText().toString());
        ((EditText) l.findViewById(R.id.k3_listnumber_Edt_Follow)).setText("3");
        assertEquals("24000", Host.text(l, R.id.k3_ListNumber_Txt_CountMoney));
        Host.touch(l, l.findViewById(R.id.k3_listnumber_Txt_Confirm));
        Host.settle();
        assertEquals(null, last(Store.schemes, user));
        assertEquals(100000.0, Store.balance(Store.user(user)), 0.001);
    }

    /** 安徽 (its own list) and 湖北 (the shared 江苏 list) store the bet under their own lottery. */
    @Test
    public void anhuiAndHubeiListsSubmitTheirOwnLottery() throws Exception {
        int[][] ways = {{K3.AH, 85, R.id.k3ah_main_txt_ChangePlay, R.id.k3ah_main_GridView_rx, R.id.k3ah_main_txt_mainConfirm,
                R.id.k3ah_ListNumber_txt_issue, R.id.k3ah_listnumber_Txt_Confirm},
                {K3.HB, 90, R.id.k3js_main_txt_ChangePlay, R.id.k3js_main_GridView_rx, R.id.k3js_main_txt_mainConfirm,
                        R.id.k3js_ListNumber_txt_issue, R.id.k3js_listnumber_Txt_Confirm}};
        for (int[] w : ways) {
            String user = Host.login("k3own" + w[1], 100);
            Activity a = Host.tile(1, w[0]);
            K3.play(a, w[2], R.id.k3_plays_2bth);
            K3.cell(a, w[3], 0);
            K3.cell(a, w[3], 1);
            Host.touch(a, a.findViewById(w[4]));
            Activity l = Host.next(a);
            Host.await(() -> !Host.text(l, w[5]).startsWith("-"));
            Host.touch(l, l.findViewById(w[6]));
            assertTrue(w[1] + "", Host.await(() -> last(Store.schemes, user) != null));
            JsonObject s = last(Store.schemes, user);
            assertEquals(w[1], s.get("lotteryId").getAsInt());
            assertTrue(s.get("lotteryNumber").getAsString(), s.get("lotteryNumber").getAsString().startsWith(w[1] + "07$1,2$1$1$2$0$1$1"));
            assertEquals(98.0, Store.balance(Store.user(user)), 0.001);
        }
    }
}
