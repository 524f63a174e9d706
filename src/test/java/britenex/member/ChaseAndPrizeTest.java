/*
 * Drives the 双色球 chase and prize screens of the member centre as a user would, against the stub
 * service's Store, and checks balances, notices and list contents. Before each test, a fresh user
 * gets 100 yuan and a bet is built from the last drawn 双色球 draw so that it wins once its scheme is
 * moved onto that draw. Each test first places bets through Member.ssqBet, optionally moves a
 * scheme to the last draw with Member.drawn, and then walks from the bottom menu into the purchase
 * grid. Two tests swap the service's GetSchemeDetail method and put the original back in a finally
 * block.
 */
package britenex.member;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import britenex.MemberCenter.Member_BetRecrodDetail1;
import britenex.MemberCenter.Member_ChaseNumber;
import britenex.MemberCenter.Member_ChaseNumberDetail;
import britenex.MemberCenter.Member_prizeRecrod;
import britenex.myClass.MySharedPreference;
import britenex.stub.AccountMethods;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.StubServer;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChaseAndPrizeTest {
    /**
     * Login name from Member.user, which also clears the app's cached user and toasts, so no state
     * carries over between tests.
     */
    private String name;
    /**
     * The user's record in Store; properties added here, such as Balance or Email, are what the
     * stub service reads.
     */
    private JsonObject user;
    /** Three reds and the blue of the last draw with three reds it lacks: 3+1, a 10 yuan prize once drawn. */
    private final int[] reds = new int[6];
    /**
     * Blue ball of the last draw, parsed from the text after the '+'.
     */
    private int blue;

    @Before
    public void newUserAndNumbers() {
        name = Member.user();
        user = Store.user(name);
        user.addProperty("Balance", 100);
        // The latest draw of lottery 5, whose number text is split on '+' into the red part and
        // the blue part.
        String[] draw = Draws.history(5, 1).get(0).get("number").getAsString().split("\\+");
        List<String> drawn = Arrays.asList(draw[0].trim().split("\\s+"));
        // n is declared once for the whole loop, so the three filler reds keep climbing and never
        // repeat; e.g. drawn 03 07 12 19 25 30 gives reds 3, 7, 12, then 1, 2 and 4, because 3 is
        // skipped.
        for (int i = 0, n = 1; i < 6; i++) {
            if (i < 3) {
                reds[i] = Integer.parseInt(drawn.get(i));
            } else {
                // Compared as two-digit text, since the drawn numbers are zero-padded ("03", not
                // "3").
                while (drawn.contains(String.format("%02d", n))) {
                    n++;
                }
                reds[i] = n++;
            }
        }
        blue = Integer.parseInt(draw[1].trim());
    }

    /**
     * Builds the row anew from the adapter and reads its cancel-status text, so it reflects the
     * adapter's current data.
     */
    private static String status(ListView issues, int row) {
        return ((TextView) Member.row(issues, row).findViewById(R.id.member_chasenumberDetail_listitem_txt_QuashStatus)).getText().toString();
    }

    /** Opens the member centre's only chase and returns its issue list. */
    private static Member_ChaseNumberDetail chaseDetail(Activity pick) {
        pick.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_ChaseNumber chases = Member.open(Host.next(pick), R.id.member_buymamage_gridview, 1);
        ListView list = (ListView) chases.findViewById(R.id.member_chasenumber_listview);
        Member.rows(list, 1);
        Member.tapRow(list, 0);
        return Host.next(chases);
    }

    /** A 3-issue chase made in the app; 撤销 of one issue and 全部撤销 refund and send the e-mail notice; the won issue opens its scheme. */
    @Test
    public void chaseIssuesAreCancelledWithRefundAndNoticeAndTheWonIssueOpensItsScheme() {
        user.addProperty("Email", "member2@example.com");
        user.addProperty("Mobile", "13800000002");
        // The app reads these switches from its "Set" preferences: e-mail notices on, SMS off. The
        // SMS assertion further down depends on this.
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication())
                .putInt("SendEmail", 1).putInt("SendSMS", 0).commit();
        Activity pick = Member.ssqBet(Member.enter(name), reds, blue, 3);
        // Three issues at 2 yuan each: 100 − 6 = 94.
        assertEquals(94, Store.balance(user), 0.001);
        // The newest chase and scheme in Store belong to this bet; Member.drawn moves that scheme,
        // and its chase issue, onto the last draw.
        JsonObject chase = Store.chases.get(Store.chases.size() - 1);
        JsonObject scheme = Store.schemes.get(Store.schemes.size() - 1);
        Member.drawn(scheme);

        pick.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_ChaseNumber chases = Member.open(Host.next(pick), R.id.member_buymamage_gridview, 1);
        ListView list = (ListView) chases.findViewById(R.id.member_chasenumber_listview);
        assertEquals(1, Member.rows(list, 1));
        List<String> row = Host.texts(Member.row(list, 0));
        // Index 5 is skipped; only the five labels and the status at index 6 are checked.
        assertEquals(List.of("双色球", "追号期数：", "3", "总金额：", "￥6"), row.subList(0, 5));
        assertEquals("进行中", row.get(6));
        Member.tapRow(list, 0);
        Member_ChaseNumberDetail detail = Host.next(chases);
        ListView issues = (ListView) detail.findViewById(R.id.member_chasenumberdetail_listview);
        assertEquals(3, Member.rows(issues, 3));
        // Only the issue whose scheme was moved onto the drawn issue shows 已成功.
        assertEquals(List.of("进行中", "进行中", "已成功"), List.of(status(issues, 0), status(issues, 1), status(issues, 2)));

        // Host.touch taps at the control's position on screen rather than calling performClick.
        Host.touch(detail, issues.getChildAt(1).findViewById(R.id.member_chasenumberDetail_listitem_txt_CancelIssue));
        assertEquals("撤销成功", Member.dialog());
        Member.dialogTap(R.id.dialog_warm_commit);
        assertEquals("已撤销", status(issues, 1));
        // Cancelling one 2-yuan issue refunds it: 94 + 2 = 96.
        assertEquals(96, Store.balance(user), 0.001);
        String issue = chase.getAsJsonArray("issues").get(1).getAsJsonObject().get("issue").getAsString();
        // Only the mailbox gets the notice naming the cancelled issue; the mobile gets nothing
        // because SendSMS is 0.
        assertTrue(AccountMethods.lastMessage("member2@example.com").contains("双色球:" + issue + "期的追号"));
        assertNull(AccountMethods.lastMessage("13800000002"));

        Host.touch(detail, detail.findViewById(R.id.member_chasenumberdetail_canceall));
        assertEquals("撤销成功", Member.dialog());
        Member.dialogTap(R.id.dialog_warm_commit);
        // The list updates after the service replies, so the test waits for the first row to
        // change.
        Host.await(() -> "已撤销".equals(status(issues, 0)));
        // 全部撤销 cancels only the issue still in progress; the won issue stays 已成功.
        assertEquals(List.of("已撤销", "已撤销", "已成功"), List.of(status(issues, 0), status(issues, 1), status(issues, 2)));
        // One more 2-yuan refund: 96 + 2 = 98.
        assertEquals(98, Store.balance(user), 0.001);

        // A one-element array, so that the lambda below can increment it.
        int[] asked = {0};
        StubServer server = StubServer.start();
        StubServer.Method getSchemeDetail = server.methods.get("GetSchemeDetail");
        // Wraps the real method so each call is counted and then passed through unchanged.
        server.methods.put("GetSchemeDetail", in -> {
            asked[0]++;
            return getSchemeDetail.call(in);
        });
        try {
            for (int i = 0; i < 2; i++) {
                Host.touch(detail, issues.getChildAt(2).findViewById(R.id.member_chasenumberDetail_listitem_txt_checkScheme));
                Member_BetRecrodDetail1 won = Host.next(detail);
                Host.await(() -> Host.text(won, R.id.member_betrecrod1_txt_StatusWin).length() > 0);
                assertEquals("中奖啦", Host.text(won, R.id.member_betrecrod1_txt_StatusWin));
                assertEquals("10.0", Host.text(won, R.id.member_betrecrod1_txt_WinMoneyNoWithTax));
                assertEquals("双色球", Host.text(won, R.id.member_betrecrod1_txt_lotteryName));
            }
        } finally {
            // Restoring the method keeps the counting wrapper from reaching other tests that share
            // the server.
            server.methods.put("GetSchemeDetail", getSchemeDetail);
        }
        // Two openings but one call, because the second detail was served without asking the
        // service.
        assertEquals(1, asked[0]); // the second look came from the cache
    }

    /** A scheme whose detail does not come opens empty: no reply closes the wait, a reply without the detail says 获取失败. */
    @Test
    public void aSchemeWhoseDetailDoesNotComeOpensEmpty() {
        // Placed and drawn like the first test, so the third issue row has a scheme to open.
        Activity pick = Member.ssqBet(Member.enter(name), reds, blue, 3);
        Member.drawn(Store.schemes.get(Store.schemes.size() - 1));
        Member_ChaseNumberDetail detail = chaseDetail(pick);
        ListView issues = (ListView) detail.findViewById(R.id.member_chasenumberdetail_listview);
        Member.rows(issues, 3);
        StubServer server = StubServer.start();
        StubServer.Method getSchemeDetail = server.methods.get("GetSchemeDetail");
        try {
            // Throwing makes the call fail, so the app gets no reply at all.
            server.methods.put("GetSchemeDetail", in -> {
                throw new IllegalStateException("no reply");
            });
            Host.touch(detail, issues.getChildAt(2).findViewById(R.id.member_chasenumberDetail_listitem_txt_checkScheme));
            Member_BetRecrodDetail1 none = Host.next(detail);
            // The loading dialog must still close when no reply comes.
            assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
            assertEquals("", Host.text(none, R.id.member_betrecrod1_txt_StatusWin));
            none.findViewById(R.id.member_betrecrod1_btn_dzDetail).performClick();
            // With no detail loaded, the detail button starts nothing.
            assertNull(shadowOf(none).getNextStartedActivity());

            // A reply that lacks the detail fields produces the 获取失败 toast instead.
            server.methods.put("GetSchemeDetail", in -> new JsonObject());
            Host.touch(detail, issues.getChildAt(2).findViewById(R.id.member_chasenumberDetail_listitem_txt_checkScheme));
            Host.next(detail);
            assertTrue(Host.await(() -> "获取失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(Host.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        } finally {
            server.methods.put("GetSchemeDetail", getSchemeDetail);
        }
    }

    /** A chase of 16 issues lists them 15 a page: the list's 更多 footer adds the 16th under the first 15. */
    @Test
    public void chaseIssuesComePageByPage() {
        // Sixteen issues are one more than a page.
        Activity pick = Member.ssqBet(Member.enter(name), reds, blue, 16);
        Member_ChaseNumberDetail detail = chaseDetail(pick);
        ListView issues = (ListView) detail.findViewById(R.id.member_chasenumberdetail_listview);
        // rows leaves out the footer, so the first page holds 15 issue rows.
        assertEquals(15, Member.rows(issues, 15));
        // Position 15 is the 更多 footer view, since the adapter's count includes footers.
        Member.row(issues, 15).performClick();
        assertEquals(16, Member.rows(issues, 16));
        assertEquals("已成功", status(issues, 15));
    }

    /** 中奖记录 (the purchase grid's third tile) lists a won bet with its prize and profit, and not a bet still to be drawn. */
    @Test
    public void prizeRecordsListTheWonBet() {
        // The first bet is moved onto the last draw and wins; the second bet, with the same
        // numbers, stays undrawn.
        Activity pick = Member.ssqBet(Member.enter(name), reds, blue, 1);
        Member.drawn(Store.schemes.get(Store.schemes.size() - 1));
        Activity again = Member.ssqBet(pick, reds, blue, 1);
        // 100 − 2 − 2 = 96, so the 10-yuan prize does not show in this balance.
        assertEquals(96, Store.balance(user), 0.001);

        again.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_prizeRecrod prizes = Member.open(Host.next(again), R.id.member_buymamage_gridview, 2);
        ListView list = (ListView) prizes.findViewById(R.id.member_prizerecrod_list_main);
        // Only the drawn bet appears in 中奖记录.
        assertEquals(1, Member.rows(list, 1));
        String issue = Draws.history(5, 1).get(0).get("issue").getAsString();
        // Profit is prize minus stake: 10.0 − 2.0 = 8.0.
        assertEquals(List.of("双色球 " + issue + "期", "双色球单式", "中奖啦", "方案金额:2.0元", "认购金额:2.0元", "奖金:10.0元", "盈利:8.0元"),
                Host.texts(Member.row(list, 0)));
    }
}
