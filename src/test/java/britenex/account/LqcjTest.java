/*
 * Tests the bonus-claim screen Lqcj reached from the member centre. On it the user binds a real
 * name and ID card, then binds a phone with an SMS code, then claims a 10-yuan bonus, which is
 * paid only once. openClaim logs in on the way: the tile's first tap while logged out opens the
 * login page, and that page returns to the member centre. The checks read the seeded Store record,
 * which the stub service updates, and the balance the app holds in T_Users.
 */
package britenex.account;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import britenex.MemberCenter.Member_main;
import britenex.MemberCenter.Member_paylist;
import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.huodong.Lqcj;
import britenex.stub.AccountMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bonus claim (领取彩金) of the member centre. */
@RunWith(RobolectricTestRunner.class)
public class LqcjTest {
    private String name;
    /**
     * The live Store record, read later for IDCardNumber, RealityName, Mobile and balance.
     */
    private JsonObject user;

    @Before
    public void loggedOut() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        name = Ui.name("lqcj");
        user = Store.addUser(name, Ui.hash("claim123"));
    }

    /** Home, the member centre tab, its bonus tile (which asks to log in first), back to the member centre, the tile again. */
    private Lqcj openClaim() {
        Activity home = Host.launch();
        home.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_main member = Host.next(home);
        // While logged out, this tap leads to the login page instead of the claim screen.
        member.findViewById(R.id.member_center_lqcj).performClick();
        login page = Host.next(member);
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, "claim123");
        page.findViewById(R.id.tvBg_login).performClick();
        Member_main back = Host.next(page);
        // After login the member centre is back, so the tile has to be tapped a second time.
        back.findViewById(R.id.member_center_lqcj).performClick();
        return Host.next(back);
    }

    private static String smsCode(String phone) {
        // Takes the six digits after "校验码是:" in the latest message sent to that phone.
        Matcher m = Pattern.compile("校验码是:(\\d{6})").matcher(AccountMethods.lastMessage(phone));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void bindCardAndPhoneThenClaimTheBonus() {
        Lqcj claim = openClaim();
        Host.type(claim, R.id.lqcj_realName, "王五");
        Host.type(claim, R.id.lqcj_cardNo, "110105198001010016");
        claim.findViewById(R.id.layout_lqcj_bindcard_commit).performClick();
        // A successful card binding shows this dialog, which has to be confirmed before the next
        // step.
        assertEquals("绑定成功", Ui.dialog());
        Ui.confirm();
        assertEquals("110105198001010016", user.get("IDCardNumber").getAsString());
        assertEquals("王五", user.get("RealityName").getAsString());
        // The bound state shows, and the card number appears somewhere in the screen's texts.
        assertEquals(View.VISIBLE, claim.findViewById(R.id.layout_lqcj_bindno1).getVisibility());
        assertTrue(Host.texts(claim.getWindow().getDecorView()).contains("110105198001010016"));

        Host.type(claim, R.id.lqcj_phoneno, "13700001234");
        // This tap makes the stub service send the code that smsCode reads next.
        Host.tap(claim, R.id.layout_lqcj_getVerif);
        Host.type(claim, R.id.lqcj_verification, smsCode("13700001234"));
        claim.findViewById(R.id.layout_lqcj_bindphone_commit).performClick();
        assertEquals("绑定成功", Ui.dialog());
        Ui.confirm();
        assertEquals("13700001234", user.get("Mobile").getAsString());
        assertEquals("13700001234", Host.text(claim, R.id.lqcj_bindphoneno));

        assertEquals("领取成功，10元彩金已存入您的账户", Host.tapForToast(claim, R.id.layout_lqcj));
        // The app's own balance updates later than the toast, so the test polls until it reaches
        // 10.
        assertTrue(Host.await(() -> T_Users.getBalance() == 10));
        assertEquals(10, Store.balance(user), 0.001);

        claim.findViewById(R.id.layout_lqcj_cz).performClick();
        // Only the started intent is checked; the recharge screen itself is never opened.
        assertEquals(Member_paylist.class.getName(), shadowOf(claim).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingTheCardLoggedOutComesBackToTheClaimAfterLogin() {
        Lqcj claim = openClaim();
        // Clearing T_Users makes the screen act as if the user was logged out.
        T_Users.ClearData();// logged out while the screen stays open
        claim.findViewById(R.id.layout_lqcj_bindcard_commit).performClick();
        login page = Host.next(claim);
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, "claim123");
        page.findViewById(R.id.tvBg_login).performClick();
        // After logging in again, the app returns to the claim screen, not the member centre.
        assertTrue(Host.next(page) instanceof Lqcj);
    }

    @Test
    public void claimRefusedUntilBoundAndOnlyOncePerPerson() {
        Lqcj claim = openClaim();
        // Claiming is checked in order: the card must be bound first, then the phone.
        assertEquals("请先实名认证", Host.tapForToast(claim, R.id.layout_lqcj));
        Host.type(claim, R.id.lqcj_realName, "赵六");
        Host.type(claim, R.id.lqcj_cardNo, "110105194912310021");
        // This card is refused by the form, while the next one is accepted.
        assertEquals("身份证输入错误", Host.tapForToast(claim, R.id.layout_lqcj_bindcard_commit));
        Host.type(claim, R.id.lqcj_cardNo, "44030419900315123X");
        claim.findViewById(R.id.layout_lqcj_bindcard_commit).performClick();
        // The message is read only to wait for the dialog before confirming it.
        Ui.dialog();
        Ui.confirm();
        assertEquals("请先绑定手机", Host.tapForToast(claim, R.id.layout_lqcj));

        Host.type(claim, R.id.lqcj_phoneno, "13700005678");
        Host.tap(claim, R.id.layout_lqcj_getVerif);
        String code = smsCode("13700005678");
        // Picks a code that can never equal the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        Host.type(claim, R.id.lqcj_verification, code.equals("000000") ? "111111" : "000000");
        assertEquals("请填写正确的验证码.", Host.tapForToast(claim, R.id.layout_lqcj_bindphone_commit));
        // A wrong code leaves the stored Mobile empty.
        assertEquals("", user.get("Mobile").getAsString());
        Host.type(claim, R.id.lqcj_verification, code);
        claim.findViewById(R.id.layout_lqcj_bindphone_commit).performClick();
        Ui.dialog();
        Ui.confirm();

        assertEquals("领取成功，10元彩金已存入您的账户", Host.tapForToast(claim, R.id.layout_lqcj));
        // The second claim is refused, and the balance stays at the single 10 paid.
        assertEquals("您已经领取过彩金", Host.tapForToast(claim, R.id.layout_lqcj));
        assertEquals(10, Store.balance(user), 0.001);
    }
}
