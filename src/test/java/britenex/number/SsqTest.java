/*
 * Exercises the 双色球 flow under Robolectric. Balls are tapped on the pick screen, its confirm opens
 * the bet list, and the list submits either a single-issue scheme or a multi-issue chase. The stub
 * Draws supplies issues and draw results for draw id 5, and Store holds users, balances and the
 * submitted records. Store's scheme and chase lists are static and may already hold entries from
 * other tests, so each test reads only the record appended after its own confirm tap, at the list
 * size taken just before it. Draws.shift is static too, and the test that moves it puts it back to
 * 0.
 */
package britenex.number;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import britenex.DrawNotice.Notice_classify;
import britenex.Lottery.Lottery_Treaty;
import britenex.Lottery.ssq_listNumber;
import britenex.Lottery.ssq_main;
import britenex.Model.T_Users;
import britenex.android.login;
import britenex.myClass.MD5;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SsqTest {
    /**
     * Runs before every test so each one starts signed out; the tests that bet sign in again
     * through Host.login.
     */
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /** 双色球: the issue on sale and the last draw; 7 red + 2 blue is 14 bets; one red as 胆 makes 12; confirm lists it. */
    @Test
    public void pickScreenCountsBallsAndOpensTheList() {
        ssq_main a = Host.tile(2, Number.SSQ);
        String issue = Draws.current(5).get("issue").getAsString();
        // The issue label is polled with Host.await until it matches Draws.current(5). The
        // last-result label is compared at once with the newest entry of Draws.history(5, 1).
        assertTrue(Host.await(() -> Host.text(a, R.id.ssq_main_txt_issue).equals(issue)));
        assertEquals(Draws.history(5, 1).get(0).get("number").getAsString(), Host.text(a, R.id.ssq_txt_lotteryResult));
        // Seven reds and two blues give C(7,6) = 7 red sets times 2 blues = 14 bets, and at 2 yuan
        // a bet the amount is 28.
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5, 6);
        Number.cells(a, R.id.ssq_main_GridView_blue, 0, 1);
        assertEquals("14", Host.text(a, R.id.ssq_main_InvestNum));
        assertEquals("28", Host.text(a, R.id.ssq_main_CountMoney));
        // Tapping red 01 a second time makes it the 胆 rather than clearing it. With 01 fixed, 5 of
        // the other 6 reds are drawn: C(6,5) = 6, times 2 blues = 12 bets, or 24 yuan.
        Number.cells(a, R.id.ssq_Gridview_red, 0);
        assertEquals("12", Host.text(a, R.id.ssq_main_InvestNum));
        Host.touch(a, a.findViewById(R.id.ssq_main_txt_mainConfirm));
        ssq_listNumber list = Host.next(a);
        // The row text puts the 胆 ahead of the comma, then the drag reds, the blues, the bet
        // count, the amount and the delete label. Exactly one row means the whole pick went over
        // as one entry.
        assertEquals(List.of("红：01 , 02 03 04 05 06 07 ", "蓝：01 02 ", "12", "24", "删除"), Number.row(list, R.id.ssq_list_listnumber, 0));
        assertEquals(1, Number.rows(list, R.id.ssq_list_listnumber));
        assertEquals("12", Host.text(list, R.id.ssq_ListNumber_Txt_InvestNum));
        assertEquals("24", Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney));
        // The list's issue must be the same one the pick screen showed.
        assertEquals(issue, Host.text(list, R.id.ssq_ListNumber_txt_issue));
    }

    /** 6+1 at 2 times with 100 yuan: InitiateScheme takes 4 yuan, the header shows 96, the member centre lists the bet. */
    @Test
    public void betListSubmitsOneIssueAndTheRecordsShowIt() throws Exception {
        // Signs in a user with 100 yuan; the returned name is used to look up the balance in Store
        // afterwards.
        String name = Host.login("number", 100);
        ssq_main a = Host.tile(2, Number.SSQ);
        // Six reds and one blue make a single bet. One tap on the multiple's right arrow raises
        // the multiple to 2, so 1 bet x 2 yuan x 2 = 4.
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5);
        Number.cells(a, R.id.ssq_main_GridView_blue, 0);
        Host.tap(a, R.id.ssq_main_txt_mainConfirm);
        ssq_listNumber list = Host.next(a);
        Host.tap(list, R.id.ssq_listnumber_Txt_multipleRight);
        assertEquals("4", Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney));
        // The new scheme's index is the list size before the confirm, so records left by earlier
        // tests are skipped.
        int before = Store.schemes.size();
        Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
        assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
        JsonObject s = Store.schemes.get(before);
        // The submitted number string is matched whole, and the scheme's issue must be the one on
        // sale.
        assertEquals("501$01 02 03 04 05 06 + 01$1$2$4$0$1$1", s.get("lotteryNumber").getAsString());
        assertEquals(Draws.current(5).get("issue").getAsString(), s.get("issue").getAsString());
        // 100 - 4 = 96, both in Store's balance and in the header that shows the user name with
        // the balance.
        assertEquals(96.0, Store.balance(Store.user(name)), 0.001);
        assertEquals(name + "\n余额:96元", Host.text(list, R.id.top_TopLogin));
        // The success dialog's check button leads back to a pick screen. From there, the member
        // centre's first grid item opens the bet records.
        Number.dialogTap(R.id.dialog_lottery2_check);
        ssq_main again = Host.next(list);
        Host.tap(again, R.id.radio_btn_MemberCenter);
        Activity member = Host.next(again);
        GridView buy = member.findViewById(R.id.member_buymamage_gridview);
        buy.performItemClick(buy.getChildAt(0), 0, 0);
        Activity records = Host.next(member);
        ListView rows = records.findViewById(R.id.member_betrecrod_list_main);
        // The records list is polled until its adapter has a row, because it may still be empty
        // when the screen starts.
        assertTrue(Host.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        assertTrue(Host.texts(rows).contains("双色球"));
    }

    /** Rows kept across 继续选号, a random row, a deleted row; 3 issues of 追号 go to InitiateChaseTask with 追中即停. */
    @Test
    public void betListKeepsRowsAndChasesThreeIssues() throws Exception {
        String name = Host.login("number", 100);
        ssq_main a = Host.tile(2, Number.SSQ);
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5);
        Number.cells(a, R.id.ssq_main_GridView_blue, 0);
        Host.tap(a, R.id.ssq_main_txt_mainConfirm);
        // The list is built through an ActivityController instead of Host.next. That way the same
        // instance later receives, through newIntent, the intent that 继续选号 produces, and keeps its
        // first row.
        ActivityController<ssq_listNumber> c = Robolectric.buildActivity(ssq_listNumber.class,
                shadowOf(a).getNextStartedActivity()).setup();
        ssq_listNumber list = c.get();
        Host.settle();
        Host.tap(list, R.id.ssq_listnumber_txt_continue);
        ssq_main more = Host.next(list);
        // The second pick is seven reds and one blue, or 7 bets; with the first row's 1 bet the
        // list totals 8.
        Number.cells(more, R.id.ssq_Gridview_red, 10, 11, 12, 13, 14, 15, 16);
        Number.cells(more, R.id.ssq_main_GridView_blue, 3);
        Host.tap(more, R.id.ssq_main_txt_mainConfirm);
        c.newIntent(shadowOf(more).getNextStartedActivity());
        Host.settle();
        assertEquals(2, Number.rows(list, R.id.ssq_list_listnumber));
        assertEquals("8", Host.text(list, R.id.ssq_ListNumber_Txt_InvestNum));
        // The random row adds one bet: 9 bets x 2 yuan = 18.
        Host.tap(list, R.id.ssq_listnumber_txt_random);
        assertEquals(3, Number.rows(list, R.id.ssq_list_listnumber));
        assertEquals("18", Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney));
        ListView rows = list.findViewById(R.id.ssq_list_listnumber);
        // Deleting row 0, the 1-bet 6+1 row, leaves 8 bets, which is 16 yuan per issue.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ssq_listnumberitem_txt_Del).performClick();
        assertEquals(2, Number.rows(list, R.id.ssq_list_listnumber));
        // Two taps on the follow arrow make three issues: 16 x 3 = 48. With more than one issue,
        // the joint-buy button is disabled.
        Host.tap(list, R.id.ssq_listnumber_Txt_FollowRight);
        Host.tap(list, R.id.ssq_listnumber_Txt_FollowRight);
        assertEquals("48", Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney));
        assertFalse(list.findViewById(R.id.ssq_listnumber_Txt_hemai).isEnabled());
        // A multi-issue bet is recorded in the chase list, not the scheme list. Its issues start
        // with the current issue, then the one Draws.next reports, and stop-on-win is set.
        int before = Store.chases.size();
        Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
        assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
        JsonObject chase = Store.chases.get(before);
        assertEquals(3, chase.getAsJsonArray("issues").size());
        assertTrue(chase.get("stopWhenWin").getAsBoolean());
        assertEquals(48, chase.get("money").getAsDouble(), 0.001);
        JsonObject first = Draws.current(5);
        assertEquals(first.get("issue").getAsString(), chase.getAsJsonArray("issues").get(0).getAsJsonObject().get("issue").getAsString());
        assertEquals(Draws.next(5, first).get("issue").getAsString(), chase.getAsJsonArray("issues").get(1).getAsJsonObject().get("issue").getAsString());
        // The full 48 for all three issues is taken at once: 100 - 48 = 52.
        assertEquals(52.0, Store.balance(Store.user(name)), 0.001);
    }

    /** Without a login the list opens the login page and comes back; with 0 yuan the service's refusal shows; limits of 倍数 and 追号. */
    @Test
    public void betListNeedsLoginAndMoneyAndKeepsItsLimits() throws Exception {
        // The nanoTime suffix gives a user name unused by earlier tests in the static Store. This
        // user is never given money and is not signed in, and its balance is expected to stay 0 to
        // the end.
        String name = "number_nologin" + System.nanoTime() % 100000;
        Store.addUser(name, MD5.LoginMD5Encrypt("pw123456"));
        ssq_main a = Host.tile(2, Number.SSQ);
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5);
        Number.cells(a, R.id.ssq_main_GridView_blue, 0);
        Host.tap(a, R.id.ssq_main_txt_mainConfirm);
        ActivityController<ssq_listNumber> c = Robolectric.buildActivity(ssq_listNumber.class,
                shadowOf(a).getNextStartedActivity()).setup();
        ssq_listNumber list = c.get();
        Host.settle();
        // Confirming while signed out opens the login page, and a successful login starts the list
        // again with a new intent.
        Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
        login page = Host.next(list);
        ((TextView) page.findViewById(R.id.edit_UserName)).setText(name);
        ((TextView) page.findViewById(R.id.edit_pwd)).setText("pw123456");
        page.findViewById(R.id.tvBg_login).performClick();
        Intent back = null;
        // The page may start the list only after queued work runs, so the main looper is settled
        // up to 100 times until an activity has been started from the page.
        for (int i = 0; i < 100 && back == null; i++) {
            Host.settle();
            back = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(ssq_listNumber.class.getName(), back.getComponent().getClassName());
        // Delivering that intent to the same list instance shows that the row survives the login
        // round trip.
        c.newIntent(back);
        Host.settle();
        assertEquals(1, Number.rows(list, R.id.ssq_list_listnumber));
        // With 0 yuan the service refuses the bet, and the warm dialog carries its message.
        Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
        assertEquals("您的余额不足，请充值后再投注", Number.dialog(R.id.dialog_warm_txt_title));
        Number.dialogTap(R.id.dialog_warm_commit);
        ((TextView) list.findViewById(R.id.ssq_listnumber_Edt_multiple)).setText("120");
        assertEquals("99", Host.text(list, R.id.ssq_listnumber_Edt_multiple));
        assertEquals("最高不能高于99倍", Host.tapForToast(list, R.id.ssq_listnumber_Txt_multipleRight));
        ((TextView) list.findViewById(R.id.ssq_listnumber_Edt_Follow)).setText("30");
        assertEquals("最多追号30期", Host.tapForToast(list, R.id.ssq_listnumber_Txt_FollowRight));
        // Clearing leaves no rows and a total of 0, and the refused bet took nothing from the
        // balance.
        Host.tap(list, R.id.ssq_listnumber_txt_clear);
        assertEquals(0, Number.rows(list, R.id.ssq_list_listnumber));
        assertEquals("0", Host.text(list, R.id.ssq_ListNumber_Txt_CountMoney));
        assertEquals(0.0, Store.balance(Store.user(name)), 0.001);
    }

    /** Too few, too many and 20000 yuan or more are refused; a shake picks 6+1; the 开奖 popup opens the draws and my bets. */
    @Test
    public void pickScreenRefusesShakesAndOpensItsPopup() {
        // Number.shakeOn is called before the screen opens, and its SensorManager is later used to
        // send the shake.
        SensorManager sm = Number.shakeOn();
        ssq_main a = Host.tile(2, Number.SSQ);
        // With nothing picked, confirm is refused for the reds first; once 22 reds are picked, it
        // is refused for the blues.
        assertEquals("红球至少选择6个", Host.tapForToast(a, R.id.ssq_main_txt_mainConfirm));
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21);
        // The toast is reset so the refusal read next can only come from the 23rd red's tap.
        ShadowToast.reset();
        Number.cells(a, R.id.ssq_Gridview_red, 22);
        assertEquals("红球不能超过22个", ShadowToast.getTextOfLatestToast());
        assertEquals("蓝球至少选择1个", Host.tapForToast(a, R.id.ssq_main_txt_mainConfirm));
        // 22 reds and 1 blue give C(22,6) = 74613 bets, which is 149226 yuan. That is over the
        // 20000 limit, so confirm is refused.
        Number.cells(a, R.id.ssq_main_GridView_blue, 0);
        assertEquals("74613", Host.text(a, R.id.ssq_main_InvestNum));
        assertEquals("投注金额不能超过2万", Host.tapForToast(a, R.id.ssq_main_txt_mainConfirm));
        // A second pick screen receives the shake, and its random 6+1 is one bet.
        ssq_main b = Host.tile(2, Number.SSQ);
        Number.shake(sm);
        assertEquals("1", Host.text(b, R.id.ssq_main_InvestNum));
        // Each of the result popup's two entries starts an activity: the draw list for LotteryID
        // 5, and the bet list.
        Host.tap(b, R.id.ssq_main_txt_CheckResult);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popupwindow_opennumber_txt_jqkj).performClick();
        Intent draws = shadowOf(b).getNextStartedActivity();
        assertEquals(Notice_classify.class.getName(), draws.getComponent().getClassName());
        assertEquals(5, draws.getExtras().getInt("LotteryID"));
        Host.tap(b, R.id.ssq_main_txt_CheckResult);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_opennumber_txt_wdtz).performClick();
        assertEquals(ssq_listNumber.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen shows when the issue's sale ends; once that has passed, the list says so and fetches the next issue, which the bet goes to. */
    @Test
    public void issueEndedWhilePickingMovesToTheNextIssue() throws Exception {
        Host.login("number", 10);
        // Draws.shift moves the stub clock back by 3360 minutes, so the screen loads an issue that
        // has already stopped selling once the shift returns to 0.
        Draws.shift = -3360 * 60000L;
        JsonObject old = Draws.current(5);
        try {
            ssq_main a = Host.tile(2, Number.SSQ);
            assertTrue(Host.await(() -> Host.text(a, R.id.ssq_main_txt_issue).equals(old.get("issue").getAsString())));
            // The countdown label holds the issue's end time as Draws.time formats it, without its
            // first five characters.
            assertEquals(Draws.time(old.get("end").getAsLong()).substring(5), Host.text(a, R.id.ssq_main_Txt_Timer));
            Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5);
            Number.cells(a, R.id.ssq_main_GridView_blue, 0);
            // Setting the shift back before the confirm makes the list see the loaded issue as
            // ended.
            Draws.shift = 0;
            Host.tap(a, R.id.ssq_main_txt_mainConfirm);
            ssq_listNumber list = Host.next(a);
            // The issue-end dialog names the ended issue as the pick screen's previous-issue label
            // shows it. Closing the dialog makes the list show the current issue, and the next
            // scheme is filed under that issue.
            assertEquals(Host.text(a, R.id.ssq_txt_upIssue), Number.dialog(R.id.dialog_issueend_txt_currentIssue));
            Number.dialogTap(R.id.dialog_issueend_commit);
            String now = Draws.current(5).get("issue").getAsString();
            assertTrue(Host.await(() -> Host.text(list, R.id.ssq_ListNumber_txt_issue).equals(now)));
            int before = Store.schemes.size();
            Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
            assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
            assertEquals(now, Store.schemes.get(before).get("issue").getAsString());
        } finally {
            // Reset in finally so that a failure here leaves no shifted clock for the tests that
            // follow.
            Draws.shift = 0;
        }
    }

    /** The list's agreement link opens the agreement page with its text. */
    @Test
    public void agreementPageLoadsTheAsset() {
        ssq_main a = Host.tile(2, Number.SSQ);
        // Any valid 6+1 pick is enough to reach the list and its agreement link.
        Number.cells(a, R.id.ssq_Gridview_red, 0, 1, 2, 3, 4, 5);
        Number.cells(a, R.id.ssq_main_GridView_blue, 0);
        Host.tap(a, R.id.ssq_main_txt_mainConfirm);
        ssq_listNumber list = Host.next(a);
        Host.tap(list, R.id.ssq_listnumber_txt_treaty);
        Lottery_Treaty page = Host.next(list);
        WebView web = page.findViewById(R.id.registertreaty_webview_main);
        // The page loads the asset by URL, and the file is also checked in the source tree,
        // relative to the directory the tests run in.
        assertEquals("file:///android_asset/goucaixieyi.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(new java.io.File("src/main/assets/goucaixieyi.html").exists());
        assertEquals("投注协议", Host.text(page, R.id.top_title));
    }
}
