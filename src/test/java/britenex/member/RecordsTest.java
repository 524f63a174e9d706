package britenex.member;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import britenex.MemberCenter.Member_BetRecrod;
import britenex.MemberCenter.Member_BetRecrodDetail;
import britenex.MemberCenter.Member_hm_Cancel;
import britenex.MemberCenter.Member_main;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private String name;
    private JsonObject user;

    @Before
    public void newUser() {
        name = Member.user();
        user = Store.user(name);
    }

    /** A paid bet as NumberMethods files it (put here directly to keep the test short). */
    private JsonObject scheme(JsonObject owner, int share, double money) {
        JsonObject s = new JsonObject();
        s.addProperty("id", Store.nextId());
        s.addProperty("userId", owner.get("Id").getAsLong());
        s.addProperty("lotteryId", 70);
        s.addProperty("issue", Draws.current(70).get("issue").getAsString());
        s.addProperty("issueId", Draws.current(70).get("id").getAsLong());
        s.addProperty("lotteryNumber", "01,02,03,04,05\n");
        s.addProperty("playTypeName", "任选五");
        s.addProperty("multiple", 1);
        s.addProperty("money", money);
        s.addProperty("share", share);
        s.addProperty("secrecyLevel", "不保密");
        s.addProperty("time", System.currentTimeMillis());
        s.addProperty("isJoin", share > 1);
        s.addProperty("quashed", false);
        Store.schemes.add(s);
        return s;
    }

    private static JsonObject join(JsonObject who, int share, double money) {
        JsonObject j = new JsonObject();
        j.addProperty("userId", who.get("Id").getAsLong());
        j.addProperty("share", share);
        j.addProperty("money", money);
        j.addProperty("time", System.currentTimeMillis());
        return j;
    }

    @Test
    public void betRecordsOpenDetailAndOwnJointPurchaseIsCancelledWithRefund() {
        scheme(user, 1, 2);
        JsonObject joint = scheme(user, 10, 100);
        String other = Member.user();
        JsonArray joins = new JsonArray();
        joins.add(join(user, 2, 20));
        joins.add(join(Store.user(other), 3, 30));
        joint.add("joins", joins);

        user.addProperty("UserType", 2); // 普通用户 (1) may not cancel a 合买
        Member_main main = Member.enter(name);
        Member_BetRecrod records = Member.open(main, R.id.member_buymamage_gridview, 0);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        assertEquals(2, Member.rows(list, 2));

        Member.tapRow(list, 1);
        Member_BetRecrodDetail detail = Host.next(records);
        assertEquals("01,02,03,04,05", Host.text(detail, R.id.member_betrecrod_txt_LotteryNumber));
        assertEquals("任选五", Host.text(detail, R.id.member_betrecrod_txt_PlayTypeName));
        assertEquals("未开奖", Host.text(detail, R.id.member_betrecrod_txt_StatusWin));

        Member.tapRow(list, 0);
        Member_hm_Cancel cancel = Host.next(records);
        assertEquals("5份", Host.text(cancel, R.id.member_hm_cancel_txt_SurplusShare));
        Host.tap(cancel, R.id.member_hm_cancel_btn_cancel);
        assertEquals("撤销合买成功！", Member.dialog());
        assertEquals(20, Store.balance(user), 0.001);
        assertEquals(30, Store.balance(Store.user(other)), 0.001);
        Member.dialogTap(R.id.dialog_warm_commit);
        assertEquals(Member_BetRecrod.class.getName(), Member.nextIntent(cancel).getComponent().getClassName());
    }

    /** A 双色球 bet of one pick and one random row made in the app: its detail shows the numbers of each row, one a line. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void betMadeInTheAppShowsItsRowsInTheDetail() {
        user.addProperty("Balance", 10);
        Member_main main = Member.enter(name);
        main.findViewById(R.id.radio_btn_home).performClick();
        Activity home = Host.next(main);
        GridView tiles = (GridView) home.findViewById(R.id.maingridview2);
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Activity pick = Host.next(home);
        GridView red = (GridView) pick.findViewById(R.id.ssq_Gridview_red);
        for (int i = 0; i < 6; i++) {
            red.performItemClick(red.getChildAt(i), i, i);
        }
        GridView blue = (GridView) pick.findViewById(R.id.ssq_main_GridView_blue);
        blue.performItemClick(blue.getChildAt(0), 0, 0);
        Host.tap(pick, R.id.ssq_main_txt_mainConfirm);
        Activity bets = Host.next(pick);
        Host.tap(bets, R.id.ssq_listnumber_txt_random);
        Host.tap(bets, R.id.ssq_listnumber_Txt_Confirm);
        assertEquals("投注成功！", Member.dialog(R.id.dialog_lottery2_txt_title));
        Member.dialogTap(R.id.dialog_lottery2_check);
        Activity again = Host.next(bets);
        again.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_BetRecrod records = Member.open(Host.next(again), R.id.member_buymamage_gridview, 0);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        Member.rows(list, 1);
        Member.tapRow(list, 0);
        Member_BetRecrodDetail detail = Host.next(records);
        String shown = Host.text(detail, R.id.member_betrecrod_txt_LotteryNumber);
        assertTrue(shown, shown.matches("((\\d\\d ){6}\\+ \\d\\d\n)?01 02 03 04 05 06 \\+ 01(\n(\\d\\d ){6}\\+ \\d\\d)?")
                && shown.split("\n").length == 2);
    }
}
