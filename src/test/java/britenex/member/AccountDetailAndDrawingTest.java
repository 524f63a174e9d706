/*
 * Exercises the member center's 账户明细 and 提款 screens against stubbed data. Each test starts from a
 * fresh user whose Store record it can edit, and seeds MemberMethods.pays or distills before
 * opening a screen. Member.enter opens Member_main and Member.open taps a grid tile and returns
 * the screen it starts, while the dialog helpers read and tap the latest dialog. The tests cover
 * paging of recharges, the prompt to bind a card, the order of withdrawal checks, the debit and
 * the refund on cancel, and the fee tiers.
 */
package britenex.member;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import britenex.MemberCenter.Member_AccountDetail;
import britenex.MemberCenter.Member_BindBank;
import britenex.MemberCenter.Member_drawing;
import britenex.MemberCenter.Member_main;
import britenex.stub.Host;
import britenex.stub.MemberMethods;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, so that taps land where a user sees the controls
public class AccountDetailAndDrawingTest {
    /**
     * Login name of the user created for this test.
     */
    private String name;
    /**
     * The user's Store record: tests add fields to it and read its balance back through
     * Store.balance.
     */
    private JsonObject user;

    @Before
    public void newUser() {
        name = Member.user();
        user = Store.user(name);
    }

    /** A card bound before (Member_BindBank's job has its own test). */
    private void boundCard(double balance) {
        // The masked name "张**" and card "622202020011*****45" shown later come from these values:
        // the 19 digit number keeps its first 12 and last 2 digits, with 5 stars in between.
        user.addProperty("RealityName", "张三丰");
        user.addProperty("BankCardNumber", "6222020200112233445");
        user.addProperty("BankName", "中国工商银行北京分行营业部");
        user.addProperty("Balance", balance);
    }

    @Test
    public void rechargesListByPageOfFifteen() {
        // Sixteen recharges, one more than a page of 15, each 1 s older than the last, of 10 to 25
        // yuan.
        for (int i = 0; i < 16; i++) {
            // paid recharges: the service's recharges answer unpaid, so the test files them
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.nextId());
            p.addProperty("userId", user.get("Id").getAsLong());
            p.addProperty("time", System.currentTimeMillis() - i * 1000L);
            p.addProperty("money", 10 + i);
            p.addProperty("payType", "联动优势");
            MemberMethods.pays.add(p);
        }
        Member_AccountDetail detail = Member.open(Member.enter(name), R.id.member_detail_gridview, 0);
        ListView list = (ListView) detail.findViewById(R.id.member_accountdetail_list_main);
        Member.rows(list, 15);
        // 全部, once the first load and the spinners' first selections have come in
        Host.settle();
        ((Spinner) detail.findViewById(R.id.member_accountdetail_spn_time)).setSelection(4);
        Host.settle();
        // A full first page of 15 with a footer for loading more.
        assertEquals(15, Member.rows(list, 15));
        assertEquals(1, list.getFooterViewsCount());
        // The footer is counted in the adapter, so the last position is the footer, and clicking
        // it loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertEquals(16, Member.rows(list, 16));
        // After the 16th row there is nothing more to load, so the footer is removed.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void withoutCardWithdrawOffersBinding() {
        Member_main main = Member.enter(name);
        // Tile 2 is 提款; with no card on the record it asks for binding instead of opening.
        Member.tile(main, R.id.member_detail_gridview, 2);
        assertEquals("银行卡还未进行绑定，是否绑定银行卡", Member.dialog(R.id.dialog_lottery_txt_title));
        Member.dialogTap(R.id.dialog_lottery_check);
        assertEquals(Member_BindBank.class.getName(), Member.nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void withdrawChecksAmountAndNameTakesMoneyAndCancellingReturnsIt() {
        boundCard(100);
        Member_main main = Member.enter(name);
        Member_drawing drawing = Member.open(main, R.id.member_detail_gridview, 2);
        assertEquals("张**", Host.text(drawing, R.id.member_drawing_txt_name));
        assertEquals("622202020011*****45", Host.text(drawing, R.id.member_drawing_txt_bankNumber));

        // The checks are tried in turn, each with the others valid: 9 is below the minimum of 10,
        // 100.5 exceeds the balance of 100, and 张三 does not match the bound name.
        Host.type(drawing, R.id.member_drawing_edit_reallyName, "张三丰");
        Host.type(drawing, R.id.member_drawing_edit_drawmoney, "9");
        assertEquals("每笔提款金额不得少于10元", Host.tapForToast(drawing, R.id.member_drawing_btn_commit));
        Host.type(drawing, R.id.member_drawing_edit_drawmoney, "100.5");
        assertEquals("金额不足本次提款", Host.tapForToast(drawing, R.id.member_drawing_btn_commit));
        Host.type(drawing, R.id.member_drawing_edit_drawmoney, "60");
        Host.type(drawing, R.id.member_drawing_edit_reallyName, "张三");
        assertEquals("真实姓名不正确", Host.tapForToast(drawing, R.id.member_drawing_btn_commit));

        Host.type(drawing, R.id.member_drawing_edit_reallyName, "张三丰");
        Host.tap(drawing, R.id.member_drawing_btn_commit);
        // With no earlier withdrawals the fee is 0.
        assertEquals("0", feesShown());
        Member.dialogTap(R.id.member_drawing_dialog_commit);
        assertEquals("申请成功", Member.dialog());
        // The 60 yuan is taken when the request is made: 100 - 60 = 40.
        assertEquals(40, Store.balance(user), 0.001);
        // Waits for the app's cached balance to catch up with the stub.
        Host.await(() -> britenex.Model.T_Users.getBalance() == 40);
        Member.dialogTap(R.id.dialog_warm_commit);
        assertEquals(Member_main.class.getName(), Member.nextIntent(drawing).getComponent().getClassName());

        // 账户明细, 提款明细: the request is pending and can be cancelled
        Member_AccountDetail detail = Member.open(main, R.id.member_detail_gridview, 0);
        ((Spinner) detail.findViewById(R.id.member_accountdetail_spn_Classify)).setSelection(1);
        ListView list = (ListView) detail.findViewById(R.id.member_accountdetail_list_main);
        Host.settle();
        // The row must be laid out before getChildAt(0) can be used, so the wait covers the
        // adapter count and the child view.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.member_accountdetail_listitem1_txt_Memo) != null);
        View row = list.getChildAt(0);
        assertEquals("申请状态", ((android.widget.TextView) row.findViewById(R.id.member_accountdetail_listitem1_txt_state)).getText().toString());
        Host.touch(detail, row.findViewById(R.id.member_accountdetail_listitem1_txt_Cancelapplay));   // 撤销, where the row shows it
        assertEquals("撤销成功", Member.dialog());
        // Cancelling the pending request returns the 60 yuan: back to 100.
        assertEquals(100, Store.balance(user), 0.001);
        assertEquals("已撤销", ((android.widget.TextView) Member.row(list, 0).findViewById(R.id.member_accountdetail_listitem1_txt_state)).getText().toString());
    }

    @Test
    public void feeIsFreeForNineWithdrawalsThenByAmount() {
        // A balance of 200000 lets amounts up to 100000 pass the balance check, so only the fee
        // varies.
        boundCard(200000);
        // Nine earlier withdrawals, cancelled ones included, use up the free count, so the next
        // one is charged.
        for (int i = 0; i < 9; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.nextId());
            d.addProperty("userId", user.get("Id").getAsLong());
            d.addProperty("time", System.currentTimeMillis());
            d.addProperty("money", 10);
            d.addProperty("fee", 0);
            d.addProperty("memo", "");
            d.addProperty("result", "已撤销");
            MemberMethods.distills.add(d);
        }
        Member_drawing drawing = Member.open(Member.enter(name), R.id.member_detail_gridview, 2);
        Host.type(drawing, R.id.member_drawing_edit_reallyName, "张三丰");
        // Amount and expected fee: 19999 gives 2, 20000 gives 5, 50000 gives 10 and 100000 gives
        // 30.
        String[][] cases = {{"19999", "2"}, {"20000", "5"}, {"50000", "10"}, {"100000", "30"}};
        for (String[] c : cases) {
            Host.type(drawing, R.id.member_drawing_edit_drawmoney, c[0]);
            Host.tap(drawing, R.id.member_drawing_btn_commit);
            assertEquals(c[0], c[1], feesShown());
            // Cancelling leaves the balance alone, so the loop keeps using the same screen.
            Member.dialogTap(R.id.member_drawing_dialog_cancel);
        }
        // Nine earlier withdrawals make the fee apply, while eight still leave it free.
        assertEquals(30, MemberMethods.fee(9, 100000), 0);
        assertEquals(0, MemberMethods.fee(8, 100000), 0);
    }

    /** The fee that the confirmation shows once DistillCount has answered. */
    private String feesShown() {
        // The fee text is filled only after DistillCount answers, so the wait is for a non-empty
        // value.
        Host.await(() -> Member.dialog(R.id.member_drawing_dialog_txt_fees) != null
                && Member.dialog(R.id.member_drawing_dialog_txt_fees).length() > 0);
        String fee = Member.dialog(R.id.member_drawing_dialog_txt_fees);
        assertTrue(fee, fee != null);
        return fee;
    }
}
