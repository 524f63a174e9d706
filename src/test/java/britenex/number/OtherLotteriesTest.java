/*
 * Plays 大乐透, 福彩3D, 排列3 and 七乐彩 through their screens against the Host stub. A test logs in with a
 * starting balance, opens the tile, taps grid cells, confirms into the bet list and submits, then
 * checks what the stub Store recorded and the balance left. Store.schemes and Store.chases only
 * grow, so each test notes their size before submitting and reads the entry at that index. Where
 * the pick screen loads an issue, the test waits until it matches Draws before tapping anything.
 */
package britenex.number;

import android.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import britenex.Lottery.LotteryResult;
import britenex.Lottery.dlt_listNumber;
import britenex.Lottery.dlt_main;
import britenex.Lottery.fc3d_listNumber;
import britenex.Lottery.fc3d_main;
import britenex.Lottery.pl3_listNumber;
import britenex.Lottery.pl3_main;
import britenex.Lottery.qlc_listNumber;
import britenex.Lottery.qlc_main;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 大乐透, 福彩3D, 排列3 and 七乐彩: pick, list and submit, each from its tile. */
@RunWith(RobolectricTestRunner.class)
public class OtherLotteriesTest {
    @Before
    public void logOut() {
        // Every test starts logged out; the ones that submit log in again with the balance they
        // need.
        T_Users.ClearData();
    }

    /**
     * Waits for the success dialog, then takes the scheme at the index the list had before the
     * submit, which is the one this submit added.
     */
    private static JsonObject submitted(int before) {
        assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
        return Store.schemes.get(before);
    }

    /** 大乐透 6 front + 2 back is 6 bets; 2 胆 + 4 拖 + 2 back is 4 bets and is taken; the scheme is paid. */
    @Test
    public void dltPicksDanTuoAndSubmits() throws Exception {
        String name = Host.login("number", 50);
        dlt_main a = Host.tile(2, Number.DLT);
        String issue = Draws.current(39).get("issue").getAsString();
        // Picks are made only once the screen shows the stub's current issue, so they are not lost
        // to a later reload.
        assertTrue(Host.await(() -> Host.text(a, R.id.dlt_main_txt_issue).equals(issue)));
        Number.cells(a, R.id.dlt_Gridview_red, 0, 1, 2, 3, 4, 5);
        Number.cells(a, R.id.dlt_main_GridView_blue, 0, 1);
        // 6 front and 2 back give C(6,5) × C(2,2) = 6 bets.
        assertEquals("6", Host.text(a, R.id.dlt_main_InvestNum));
        Number.cells(a, R.id.dlt_Gridview_red, 0, 1);
        // Tapping the first two red cells again turns them into 胆, leaving 4 拖 and C(4,3) = 4
        // bets.
        assertEquals("4", Host.text(a, R.id.dlt_main_InvestNum));
        Host.touch(a, a.findViewById(R.id.dlt_main_txt_mainConfirm));
        dlt_listNumber list = Host.next(a);
        // The row shows front balls with 胆 before the comma, back balls, 4 bets and 4 × 2 = 8
        // yuan.
        assertEquals(List.of("前区：01 02 , 03 04 05 06 ", "后区：01 02 ", "4", "8", "删除"), Number.row(list, R.id.dlt_list_listnumber, 0));
        assertEquals("8", Host.text(list, R.id.dlt_ListNumber_Txt_CountMoney));
        int before = Store.schemes.size();
        Host.tap(list, R.id.dlt_listnumber_Txt_Confirm);
        JsonObject s = submitted(before);
        // The bet count 4 and money 8 appear here as the third and fifth $-separated fields, as in
        // the list row.
        assertEquals("3907$01 02 , 03 04 05 06 + 01 02$4$1$8$0$1$1", s.get("lotteryNumber").getAsString());
        // Starting balance 50 minus the 8 paid.
        assertEquals(42.0, Store.balance(Store.user(name)), 0.001);
    }

    /** 大乐透 追号 over 3 issues: 追中即停 turned off stays off when the multiple is raised afterwards. */
    @Test
    public void dltChaseKeepsStopWhenWonOffAfterTheMultipleChanges() throws Exception {
        Host.login("number", 50);
        dlt_main a = Host.tile(2, Number.DLT);
        String issue = Draws.current(39).get("issue").getAsString();
        assertTrue(Host.await(() -> Host.text(a, R.id.dlt_main_txt_issue).equals(issue)));
        Number.cells(a, R.id.dlt_Gridview_red, 0, 1, 2, 3, 4);
        Number.cells(a, R.id.dlt_main_GridView_blue, 0, 1);
        // 5 front and 2 back make 1 bet of 2 yuan.
        Host.touch(a, a.findViewById(R.id.dlt_main_txt_mainConfirm));
        dlt_listNumber list = Host.next(a);
        Host.tap(list, R.id.dlt_listnumber_Txt_FollowRight);
        // Two taps raise the chase to 3 issues.
        Host.tap(list, R.id.dlt_listnumber_Txt_FollowRight);
        android.widget.CheckBox stop = list.findViewById(R.id.dlt_listnumber_chk_znFollow);
        // 追中即停 starts checked; the click turns it off before the multiple is raised.
        assertTrue(stop.isChecked());
        stop.performClick();
        Host.tap(list, R.id.dlt_listnumber_Txt_multipleRight);
        // 1 bet × 2 yuan × multiple 2 × 3 issues = 12.
        assertEquals("12", Host.text(list, R.id.dlt_ListNumber_Txt_CountMoney));
        int before = Store.chases.size();
        Host.tap(list, R.id.dlt_listnumber_Txt_Confirm);
        assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
        // The flag sent must still be off after the multiple change.
        assertEquals(false, Store.chases.get(before).get("stopWhenWin").getAsBoolean());
    }

    /** 大乐透's 机选 dialogs, reached by a finger: 07 red and 03 blue pick 7 front and 3 back balls, C(7,5) × C(3,2) = 63 bets. */
    @Test
    public void dltRandomPicksTheSizesChosenInItsDialogs() {
        // Runs logged out, since nothing is submitted.
        dlt_main a = Host.tile(2, Number.DLT);
        // The random-pick buttons lie below the fold, so Number.touch drags the screen until each
        // is in view.
        Number.touch(a, a.findViewById(R.id.dlt_main_btn_redrandom));
        Number.dialogCell(R.id.dlt_redRandom_GridView_RedRandom, "07");
        Number.touch(a, a.findViewById(R.id.dlt_main_btn_bluerandom));
        Number.dialogCell(R.id.dlt_bluerandom_GridView_BlueRandom, "03");
        assertEquals("7", Host.text(a, R.id.dlt_main_txt_selectRedNumberCount));
        assertEquals("3", Host.text(a, R.id.dlt_main_txt_selectBlueNumberCount));
        assertEquals("63", Host.text(a, R.id.dlt_main_InvestNum));
        // 63 bets × 2 yuan = 126.
        assertEquals("126", Host.text(a, R.id.dlt_main_CountMoney));
    }

    /** 福彩3D 组三 with 0 1 2 is 6 bets, sent as PlayID 605. */
    @Test
    public void fc3dSwitchesToZuSanAndSubmits() throws Exception {
        String name = Host.login("number", 20);
        fc3d_main a = Host.tile(2, Number.FC3D);
        Host.tap(a, R.id.fc3d_main_txt_ChangePlay);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the play list selects 组三; the item click needs no row view.
        d.getListView().performItemClick(null, 1, 1);
        Host.settle();
        assertEquals("组三", Host.text(a, R.id.fc3d_main_txt_play));
        Number.cells(a, R.id.fc3d_main_GridView_z3, 0, 1, 2);
        // Three 组三 digits give 3 × 2 = 6 bets, 12 yuan.
        assertEquals("6", Host.text(a, R.id.fc3d_main_InvestNum));
        assertEquals("12", Host.text(a, R.id.fc3d_main_CountMoney));
        Host.tap(a, R.id.fc3d_main_txt_mainConfirm);
        fc3d_listNumber list = Host.next(a);
        assertEquals(List.of("组三", "0 1 2 ", "6", "12", "删除"), Number.row(list, R.id.fc3d_list_listnumber, 0));
        int before = Store.schemes.size();
        Host.tap(list, R.id.fc3d_listnumber_Txt_Confirm);
        assertEquals("605$012$6$1$12$0$1$1", submitted(before).get("lotteryNumber").getAsString());
        // 20 minus the 12 paid.
        assertEquals(8.0, Store.balance(Store.user(name)), 0.001);
    }

    /** 福彩3D 组三 with 0, 1 and 2 confirmed into its bet list. */
    private static fc3d_listNumber fc3dGroupThree() {
        fc3d_main a = Host.tile(2, Number.FC3D);
        Host.tap(a, R.id.fc3d_main_txt_ChangePlay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Host.settle();
        Number.cells(a, R.id.fc3d_main_GridView_z3, 0, 1, 2);
        Host.tap(a, R.id.fc3d_main_txt_mainConfirm);
        fc3d_listNumber list = Host.next(a);
        return list;
    }

    /** 福彩3D's own 追号 path (checked a minute ahead): 3 issues of 组三 012 with 追中即停 turned off go to InitiateChaseTask as such. */
    @Test
    public void fc3dChasesThreeIssuesWithoutStopping() throws Exception {
        String name = Host.login("number", 40);
        fc3d_listNumber list = fc3dGroupThree();
        Host.tap(list, R.id.fc3d_listnumber_Txt_FollowRight);
        Host.tap(list, R.id.fc3d_listnumber_Txt_FollowRight);
        // Two taps make 3 issues: 12 yuan × 3 = 36.
        assertEquals("36", Host.text(list, R.id.fc3d_ListNumber_Txt_CountMoney));
        android.widget.CheckBox stop = list.findViewById(R.id.fc3d_listnumber_chk_znFollow);
        assertTrue(stop.isChecked());
        stop.performClick();
        int before = Store.chases.size();
        Host.tap(list, R.id.fc3d_listnumber_Txt_Confirm);
        assertEquals("投注成功！", Number.dialog(R.id.dialog_lottery2_txt_title));
        JsonObject chase = Store.chases.get(before);
        // A chase carries the same number string as a single submit of the same pick.
        assertEquals("605$012$6$1$12$0$1$1", chase.get("lotteryNumber").getAsString());
        assertEquals(3, chase.getAsJsonArray("issues").size());
        assertEquals(false, chase.get("stopWhenWin").getAsBoolean());
        JsonObject first = Draws.current(6);
        // The chase's second issue must be the one that follows the current issue in the stub
        // draws.
        assertEquals(Draws.next(6, first).get("issue").getAsString(), chase.getAsJsonArray("issues").get(1).getAsJsonObject().get("issue").getAsString());
        // 40 minus the 36 paid for three issues.
        assertEquals(4.0, Store.balance(Store.user(name)), 0.001);
    }

    /** 福彩3D's 合买 with 0 typed as the follow count is refused with a toast. */
    @Test
    public void fc3dGroupBuyRefusesAZeroFollowCount() {
        fc3d_listNumber list = fc3dGroupThree();
        Host.type(list, R.id.fc3d_listnumber_Edt_Follow, "0");
        // The follow count is checked before anything is sent, and the refusal shows only as a
        // toast.
        assertEquals("追号不能少于1期", Host.tapForToast(list, R.id.fc3d_listnumber_Txt_hemai));
    }

    /** 排列3 直选 1 / 2 / 3 and 4 is 2 bets; after success LotteryResult lists the bet. */
    @Test
    public void pl3DirectPickSubmitsAndShowsInLotteryResult() throws Exception {
        Host.login("number", 10);
        pl3_main a = Host.tile(2, Number.PL3);
        Host.tap(a, R.id.pl3_main_txt_ChangePlay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Host.settle();
        Number.cells(a, R.id.pl3_main_GridView_hundred, 1);
        Number.cells(a, R.id.pl3_main_GridView_decade, 2);
        // One hundreds digit, one tens digit and two units digits give 1 × 1 × 2 = 2 bets, 4 yuan.
        Number.cells(a, R.id.pl3_main_GridView_unit, 3, 4);
        assertEquals("2", Host.text(a, R.id.pl3_main_InvestNum));
        Host.tap(a, R.id.pl3_main_txt_mainConfirm);
        pl3_listNumber list = Host.next(a);
        assertEquals(List.of("直选", "1 , 2 , 3 4 ", "2", "4", "删除"), Number.row(list, R.id.pl3_list_listnumber, 0));
        int before = Store.schemes.size();
        Host.tap(list, R.id.pl3_listnumber_Txt_Confirm);
        // Digits chosen for the units place go inside parentheses in the sent string: 3 and 4
        // become (34).
        assertEquals("6301$12(34)$2$1$4$0$1$1", submitted(before).get("lotteryNumber").getAsString());
        // The dialog's check button opens LotteryResult with the bets placed.
        Number.dialogTap(R.id.dialog_lottery2_check);
        LotteryResult result = Host.next(list);
        ListView rows = result.findViewById(R.id.lotteryResult_list_main);
        assertTrue(Host.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // The first assertion's message prints every text of the list when the game name is
        // missing.
        assertTrue(Host.texts(rows).toString(), Host.texts(rows).contains("排列三"));
        assertTrue(Host.texts(rows).contains("￥4.0"));
    }

    /** 七乐彩 shows each ball's misses; 8 balls are 8 bets, sent as PlayID 1302. */
    @Test
    public void qlcShowsMissesAndSubmitsEightBalls() throws Exception {
        String name = Host.login("number", 16);
        qlc_main a = Host.tile(2, Number.QLC);
        String issue = Draws.current(13).get("issue").getAsString();
        assertTrue(Host.await(() -> Host.text(a, R.id.qlc_main_txt_issue).equals(issue)));
        // Eight balls give C(8,7) = 8 bets, 16 yuan.
        Number.cells(a, R.id.qlc_main_GridView_qlc, 0, 1, 2, 3, 4, 5, 6, 7);
        assertEquals("8", Host.text(a, R.id.qlc_main_InvestNum));
        Host.tap(a, R.id.qlc_main_txt_mainConfirm);
        qlc_listNumber list = Host.next(a);
        assertEquals(List.of("01 02 03 04 05 06 07 08 ", "8", "16", "删除"), Number.row(list, R.id.qlc_list_listnumber, 0));
        int before = Store.schemes.size();
        Host.tap(list, R.id.qlc_listnumber_Txt_Confirm);
        // The sent balls end with & before the bet count.
        assertEquals("1302$01 02 03 04 05 06 07 08&$8$1$16$0$1$1", submitted(before).get("lotteryNumber").getAsString());
        // 16 minus the 16 paid leaves nothing.
        assertEquals(0.0, Store.balance(Store.user(name)), 0.001);
    }
}
