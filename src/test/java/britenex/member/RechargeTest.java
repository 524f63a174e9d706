package britenex.member;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Before
    public void newUser() {
        name = Member.user();
        user = Store.user(name);
        user.addProperty("RealityName", "赵六");
        user.addProperty("IDCardNumber", "11010519491231002X");
    }

    @Test
    public void umpPayMakesAnOrderThatStaysUnpaid() {
        Member_paylist pay = Member.open(Member.enter(name), R.id.member_detail_gridview, 1);
        Member.tap(pay, R.id.member_paymain_layout_Upay);
        UmpPay ump = Host.next(pay);
        Member.type(ump, R.id.umppay_et_money, "0.5");
        Member.tap(ump, R.id.umppay_btn_commit);
        assertEquals("充值金额不能小于1元", Member.dialog());
        Member.dialogTap(R.id.dialog_warm_commit);

        int orders = MemberMethods.orders.size();
        Member.type(ump, R.id.umppay_et_money, "100");
        Member.tap(ump, R.id.umppay_btn_commit);
        Intent sdk = Member.nextIntent(ump);
        Host.await(() -> MemberMethods.orders.size() > orders);
        Activity payment = Host.start(sdk == null ? shadowOf(ump).getNextStartedActivityForResult().intent : sdk);
        shadowOf(ump).receiveResult(sdk, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("未支付", Member.dialog());
        assertEquals(false, MemberMethods.orders.get(orders).get("paid").getAsBoolean());
        assertEquals(0, Store.balance(user), 0);
    }
}
