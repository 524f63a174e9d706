/*
 * Checks the member centre's bet records (tile 0 of the purchase grid), including 合买 schemes that
 * are started and joined by calling the stub service's methods directly rather than through the
 * app's screens. The first test lists a bet and the user's own 合买, opens the bet's detail, and
 * cancels the 合买 with refunds to both buyers. The second shares another user's secret 合买 once it
 * has been drawn and won. NATIVE graphics give the real text sizes that Host.touch needs to hit
 * visible controls.
 */
package britenex.member;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import britenex.MemberCenter.Member_BetRecrod;
import britenex.MemberCenter.Member_BetRecrodDetail;
import britenex.MemberCenter.Member_hm_Cancel;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, so that taps land where a user sees the controls
public class RecordsTest {
    /**
     * Login name of the user these tests log in as.
     */
    private String name;
    /**
     * The user's Store record, used to set Balance and UserType and to read Id and balance.
     */
    private JsonObject user;

    @Before
    public void newUser() {
        name = Member.user();
        user = Store.user(name);
    }

    /** Calls a method of the service as the app calls it. */
    private static JsonObject call(String method, JsonObject in) {
        synchronized (Store.class) {
            return StubServer.start().methods.get(method).call(in);
        }
    }

    /**
     * A 合买 of 10 shares started as hm_fqhm starts one (2 own shares) that another user joins (3 shares) as hm_bet
     * does, and a 双色球 bet made in the app: each is listed once, also after picking a period; the bet opens its
     * detail and the 合买 its cancel screen, which refunds both.
     */
    @Test
    public void betRecordsOpenDetailAndOwnJointPurchaseIsCancelledWithRefund() {
        user.addProperty("Balance", 100);
        user.addProperty("UserType", 2); // 普通用户 (1) may not cancel a 合买
        // The second buyer; the 30 yuan are all that the three shares cost.
        String other = Member.user();
        Store.user(other).addProperty("Balance", 30);
        JsonObject start = new JsonObject();
        start.addProperty("ID", user.get("Id").getAsLong());
        start.addProperty("IsuseID", Draws.current(5).get("id").getAsLong());
        start.addProperty("LotteryID", 5);
        start.addProperty("LotteryNumber", "500@01 02 03 04 05 06 + 07|501|1@1$50$100$0$10$2");
        start.addProperty("SecrecyLevel", 0);
        start.addProperty("SchemeBonusScale", ".05");
        JsonObject join = new JsonObject();
        join.addProperty("ID", Store.user(other).get("Id").getAsLong());
        // InitiateJoinScheme's result is the new scheme's id, which the join refers to.
        join.addProperty("SchemeID", call("InitiateJoinScheme", start).get("InitiateJoinSchemeResult").getAsLong());
        join.addProperty("Share", 3);
        call("JoinScheme", join);

        Activity pick = Member.ssqBet(Member.enter(name), new int[]{1, 2, 3, 4, 5, 6}, 7, 1);
        pick.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_BetRecrod records = Member.open(Host.next(pick), R.id.member_buymamage_gridview, 0);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        // rows returns once two rows are there; after settling, the count is read again to show
        // that no duplicate arrived late.
        Member.rows(list, 2);
        Host.settle();
        assertEquals(2, Member.rows(list, 2));
        ((Spinner) records.findViewById(R.id.member_betrecrod_spn_time)).setSelection(3); // 当前二周
        Host.settle();
        assertEquals(2, Member.rows(list, 2));

        // Row 0 is the 双色球 bet, which opens its detail screen.
        Member.tapRow(list, 0);
        Member_BetRecrodDetail detail = Host.next(records);
        assertEquals("双色球单式", Host.text(detail, R.id.member_betrecrod_txt_PlayTypeName));
        assertEquals("未开奖", Host.text(detail, R.id.member_betrecrod_txt_StatusWin));
        assertEquals("01 02 03 04 05 06 + 07", Host.text(detail, R.id.member_betrecrod_txt_LotteryNumber));

        // Row 1 is the 合买, which opens its cancel screen.
        Member.tapRow(list, 1);
        Member_hm_Cancel cancel = Host.next(records);
        // 10 shares − 2 own − 3 joined = 5 left.
        assertEquals("5份", Host.text(cancel, R.id.member_hm_cancel_txt_SurplusShare));
        Host.touch(cancel, cancel.findViewById(R.id.member_hm_cancel_layout_UserParticipationtop)); // 参与用户
        Host.await(() -> "2人".equals(Host.text(cancel, R.id.member_hm_cancel_txt_UserLoad)));
        Host.settle();
        // The buyers' list is the first child of this layout.
        ListView users = (ListView) ((ViewGroup) cancel.findViewById(R.id.member_hm_cancel_layout_listview)).getChildAt(0);
        assertTrue(users.isShown());
        assertEquals(2, users.getChildCount());
        // The second buyer's row: ￥30 paid for 3 shares.
        assertEquals(List.of("￥30", "3"), Host.texts(users.getChildAt(1)).subList(2, 4));
        Host.tap(cancel, R.id.member_hm_cancel_btn_cancel);
        assertEquals("撤销合买成功！", Member.dialog());
        // The 合买 stakes are refunded; 98 is 100 minus the 2-yuan 双色球 bet, and the other buyer is
        // back at 30.
        assertEquals(98, Store.balance(user), 0.001);
        assertEquals(30, Store.balance(Store.user(other)), 0.001);
        Member.dialogTap(R.id.dialog_warm_commit);
        // Confirming the success dialog returns to the bet records.
        assertEquals(Member_BetRecrod.class.getName(), Member.nextIntent(cancel).getComponent().getClassName());
    }

    /** A joined 合买 of another user kept secret until the draw: once drawn and won, its shared row shows the numbers. */
    @Test
    public void sharedWonJointPurchaseSecretUntilDrawShowsItsNumbers() {
        user.addProperty("Balance", 100);
        String other = Member.user();
        Store.user(other).addProperty("Balance", 100);
        JsonObject start = new JsonObject();
        start.addProperty("ID", Store.user(other).get("Id").getAsLong());
        start.addProperty("IsuseID", Draws.current(5).get("id").getAsLong());
        start.addProperty("LotteryID", 5);
        start.addProperty("LotteryNumber", "500@01 02 03 04 05 06 + 07|501|1@1$50$100$0$10$2");
        // With this level the numbers stay hidden until the draw.
        start.addProperty("SecrecyLevel", 2); // 保密到开奖
        start.addProperty("SchemeBonusScale", ".05");
        long id = call("InitiateJoinScheme", start).get("InitiateJoinSchemeResult").getAsLong();
        JsonObject join = new JsonObject();
        join.addProperty("ID", user.get("Id").getAsLong());
        join.addProperty("SchemeID", id);
        join.addProperty("Share", 3);
        call("JoinScheme", join);
        // The Store record of the scheme just started, found by the id the service returned.
        JsonObject scheme = Store.schemes.stream().filter(s -> s.get("id").getAsLong() == id).findFirst().get();
        // Moving the scheme onto the last draw and giving it winnings makes it drawn and won.
        Member.drawn(scheme);
        scheme.addProperty("winMoney", 100);

        Member_BetRecrod records = Member.open(Member.enter(name), R.id.member_buymamage_gridview, 0);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        Member.rows(list, 1);
        Member.row(list, 0).findViewById(R.id.member_betrecrod_listitem_txt_dxshare).performClick();
        // The share button starts a message screen, and the numbers appear in its sms_body extra.
        String text = shadowOf(records).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(text, text.contains("投注号码：01 02 03 04 05 06 + 07"));
    }
}
