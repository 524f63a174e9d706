/*
 * Exercises the member centre's recharge screens, reached from tile 1 of the detail grid: 联动支付,
 * 支付宝, 充值卡 and 购彩券. Each test gives a new user a real name and ID card number, then checks the
 * limits each form enforces before anything is sent. It also checks that orders reaching the stub
 * service come back unpaid and leave the balance unchanged. Messages are read in three ways: the
 * app's CustomDialog through Member.dialog, toasts through Host.tapForToast or ShadowToast, and
 * AlertDialogs through alert, which dismisses each one after reading it.
 */
package britenex.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import britenex.MemberCenter.Member_Card_recharge;
import britenex.MemberCenter.Member_payalipay;
import britenex.MemberCenter.Member_payczk;
import britenex.MemberCenter.Member_paylist;
import britenex.MemberCenter.UmpPay;
import britenex.stub.Host;
import britenex.stub.MemberMethods;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private String name;
    private JsonObject user;

    /**
     * The user's real name and ID card number are filled in before any recharge is tried.
     */
    @Before
    public void newUser() {
        name = Member.user();
        user = Store.user(name);
        user.addProperty("RealityName", "赵六");
        user.addProperty("IDCardNumber", "11010519491231002X");
    }

    @Test
    public void umpPayMakesAnOrderThatStaysUnpaid() {
        UmpPay ump = umpPay();
        Host.type(ump, R.id.umppay_et_money, "0.5");
        Host.tap(ump, R.id.umppay_btn_commit);
        // 0.5 is under the 1-yuan minimum, so it is refused at once.
        assertEquals("充值金额不能小于1元", Member.dialog());
        Member.dialogTap(R.id.dialog_warm_commit);

        // The order count before paying; the order this test makes is then at this index.
        int orders = MemberMethods.orders.size();
        Host.type(ump, R.id.umppay_et_money, "100");
        Host.tap(ump, R.id.umppay_btn_commit);
        // The payment screen may have been started for a result rather than with plain
        // startActivity, so the other started list is the fallback.
        Intent sdk = Member.nextIntent(ump);
        Host.await(() -> MemberMethods.orders.size() > orders);
        // Runs the payment screen, then hands its result code and intent back to UmpPay as
        // onActivityResult would receive them.
        Activity payment = Host.start(sdk == null ? shadowOf(ump).getNextStartedActivityForResult().intent : sdk);
        shadowOf(ump).receiveResult(sdk, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("未支付", Member.dialog());
        assertEquals(false, MemberMethods.orders.get(orders).get("paid").getAsBoolean());
        // No Balance was set for this user, so it reads 0 and stays 0 because the order was not
        // paid.
        assertEquals(0, Store.balance(user), 0);
    }

    /** An amount that is only a decimal point is refused like one under 1 元. */
    @Test
    public void umpPayRefusesADecimalPointAlone() {
        UmpPay ump = umpPay();
        Host.type(ump, R.id.umppay_et_money, ".");
        Host.tap(ump, R.id.umppay_btn_commit);
        assertEquals("充值金额不能小于1元", Member.dialog());
    }

    /** From the member centre's 充值 to 联动支付充值. */
    private UmpPay umpPay() {
        Member_paylist pay = Member.open(Member.enter(name), R.id.member_detail_gridview, 1);
        Host.tap(pay, R.id.member_paymain_layout_Upay);
        return Host.next(pay);
    }

    /**
     * Waits for an AlertDialog that is showing, reads its message and dismisses it. Dismissing
     * matters because the latest dialog stays the same object: a second call would otherwise
     * return the old message without waiting.
     */
    private static String alert() {
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(d).getMessage().toString();
        d.dismiss();
        return message;
    }

    /** 支付宝, 充值卡 and 购彩券 from the recharge menu: each answers unpaid and the balance stays. */
    @Test
    public void alipayPhoneCardAndCardPasswordAnswerUnpaid() {
        user.addProperty("Balance", 50);
        Member_paylist pay = Member.open(Member.enter(name), R.id.member_detail_gridview, 1);
        Host.tap(pay, R.id.member_paymain_layout_alipay);
        Member_payalipay alipay = Host.next(pay);
        // The balance is shown without decimals.
        assertEquals("50", Host.text(alipay, R.id.member_payalipay_txt_balance));
        int orders = MemberMethods.orders.size();
        Host.type(alipay, R.id.member_payalipay_edit_paymoney, "100");
        Host.tap(alipay, R.id.member_payalipay_btn_commit);
        // The unpaid message names the id of the order this tap created.
        assertEquals("订单" + MemberMethods.orders.get(orders).get("id") + "未支付，充值未到账", Member.dialog());
        Member.dialogTap(R.id.dialog_warm_commit);

        Host.tap(pay, R.id.member_paymain_layout_czkpay);
        Member_payczk card = Host.next(pay);
        Host.type(card, R.id.member_payczk_edt_xulie, "12345678901234567");
        Host.type(card, R.id.member_payczk_edt_pwd, "123456789012345678");
        // The default card type takes a 17-digit serial, which 电信 refuses in the next test.
        assertEquals("充值卡未支付，充值未到账", Host.tapForToast(card, R.id.member_payczk_btn_commit));

        Host.tap(pay, R.id.member_paymain_layout_card);
        Member_Card_recharge coupon = Host.next(pay);
        Host.type(coupon, R.id.cpr_edit_card, "1234567890123456789");
        Host.tap(coupon, R.id.cpr_btn_commit);
        // A 19-character 购彩券 number gets past the length check and comes back unpaid.
        assertEquals("购彩券未支付，充值未到账", alert());
        // None of the three recharges changed the 50-yuan balance.
        assertEquals(50, Store.balance(user), 0);
    }

    /**
     * 充值卡: 电信 (type 3) takes a 19-digit serial and an 18-digit password and pays 96% of the value; a wrong
     * length, an 支付宝 amount out of 1-50000 and a 购彩券 password of 18 or fewer characters are refused at once.
     */
    @Test
    public void rechargeFormsKeepTheirRules() {
        Member_paylist pay = Member.open(Member.enter(name), R.id.member_detail_gridview, 1);
        Host.tap(pay, R.id.member_paymain_layout_czkpay);
        Member_payczk card = Host.next(pay);
        // Before any choice, the form shows 96.0 as the amount actually credited.
        assertEquals("96.0", Host.text(card, R.id.member_payczk_txt_ReallyMoney));
        Host.touch(card, card.findViewById(R.id.member_payczk_btn_dx));       // a finger on 电信 and on 300元, where the form shows them
        Host.touch(card, card.findViewById(R.id.member_payczk_rbtn_300));
        assertEquals("中国电信", Host.text(card, R.id.member_payczk_txt_payment));
        // 300 at 96% is 288.0.
        assertEquals("288.0", Host.text(card, R.id.member_payczk_txt_ReallyMoney));
        Host.type(card, R.id.member_payczk_edt_xulie, "12345678901234567");
        Host.type(card, R.id.member_payczk_edt_pwd, "123456789012345678");
        // Reset so the check below reads only the toast from this tap.
        ShadowToast.reset();
        card.findViewById(R.id.member_payczk_btn_commit).performClick();
        // A 17-digit serial is refused for 电信.
        assertEquals("卡号格式有误", ShadowToast.getTextOfLatestToast());
        Host.type(card, R.id.member_payczk_edt_xulie, "1234567890123456789");
        // The counter beside the field shows how many digits were typed.
        assertEquals("19", Host.text(card, R.id.member_payczk_txt_xulie));
        assertEquals("充值卡未支付，充值未到账", Host.tapForToast(card, R.id.member_payczk_btn_commit));

        Host.tap(pay, R.id.member_paymain_layout_alipay);
        Member_payalipay alipay = Host.next(pay);
        int orders = MemberMethods.orders.size();
        Host.type(alipay, R.id.member_payalipay_edit_paymoney, "0.5");
        assertEquals("充值金额不能小于1元", Host.tapForToast(alipay, R.id.member_payalipay_btn_commit));
        Host.type(alipay, R.id.member_payalipay_edit_paymoney, "50001");
        assertEquals("充值金额不能大于50000元", Host.tapForToast(alipay, R.id.member_payalipay_btn_commit));
        // Neither refused amount created an order.
        assertEquals(orders, MemberMethods.orders.size());

        Host.tap(pay, R.id.member_paymain_layout_card);
        Member_Card_recharge coupon = Host.next(pay);
        Host.tap(coupon, R.id.cpr_btn_commit);
        // An empty card number is checked before its length.
        assertEquals("卡号不能为空", alert());
        Host.type(coupon, R.id.cpr_edit_card, "123456789012345678");
        Host.tap(coupon, R.id.cpr_btn_commit);
        // 18 characters are still too few.
        assertEquals("卡号位数不对,请仔细核对", alert());
    }
}
