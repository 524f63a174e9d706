/*
 * Drives the password-recovery flow through Robolectric, from the home header to the login page,
 * then through three recovery forms: user name, then real name and ID card, then the sent code.
 * Before each test, one user with a known old password, real name and card is seeded in the stub
 * Store. The tests add Mobile or Email to that same record to choose how the code is sent. Codes
 * and the new password are read back from the stub service with AccountMethods.lastMessage, and
 * success is checked by logging in with the new password.
 */
package britenex.account;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import britenex.Model.T_Users;
import britenex.android.ForgotPwdFirst;
import britenex.android.ForgotPwdThree;
import britenex.android.ForgotPwdTwo;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.stub.AccountMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {
    /**
     * The card number bound to the seeded user and typed on the second form. The third test uses a
     * number that differs only in its last character and expects "身份证错误".
     */
    private static final String CARD = "11010519491231002X";
    private String name;
    private JsonObject user;

    @Before
    public void boundUser() {
        // Drops any user still logged in from an earlier test, so T_Users.get_id() starts at 0.
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        // A fresh name for each test, so records left in the shared Store by other tests never
        // match.
        name = Ui.name("forgot");
        // The Store keeps the password in the same MD5-hex form that Ui.hash produces. The third
        // test compares against this value to prove nothing changed.
        user = Store.addUser(name, Ui.hash("oldpass1"));
        user.addProperty("RealityName", "张三");
        user.addProperty("IDCardNumber", CARD);
    }

    /** Home, header login, then the login page's "找回账户密码" row. */
    private ForgotPwdFirst openFirst() {
        Activity home = Host.launch();
        home.findViewById(R.id.top_TopLogin).performClick();
        login page = Host.next(home);
        android.widget.ListView rows = page.findViewById(R.id.loginlist);
        // Position 1 of loginlist is the recovery row named in the javadoc.
        rows.performItemClick(null, 1, 1);
        return Host.next(page);
    }

    private ForgotPwdTwo second(ForgotPwdFirst first) {
        Host.type(first, R.id.forgotpws_first_edit_name, name);
        first.findViewById(R.id.forgotpws_first_btn_commit).performClick();
        return Host.next(first);
    }

    private static String newPassword(String message) {
        // Takes the digits after "新密码为". The message itself is the failure text, so a wrong format
        // shows what actually arrived.
        Matcher m = Pattern.compile("新密码为(\\d+)").matcher(message);
        assertTrue(message, m.find());
        return m.group(1);
    }

    @Test
    public void newPasswordBySmsLetsTheUserInAndTheOldOneFails() {
        // The phone must be bound before the first form is submitted, or that form refuses the
        // user.
        user.addProperty("Mobile", "13800001111");
        ForgotPwdTwo two = second(openFirst());
        Host.type(two, R.id.forgotpwd_two_edit_reallyname, "张三");
        Host.type(two, R.id.forgotpwd_two_edit_status, CARD);
        two.findViewById(R.id.forgotpwd_two_btn_commit).performClick();
        ForgotPwdThree three = Host.next(two);

        // The second form's commit has just sent the code to this phone, so it is the latest
        // message there.
        String sms = AccountMethods.lastMessage("13800001111");
        Matcher code = Pattern.compile("验证码为(\\d{6})").matcher(sms);
        assertTrue(sms, code.find());
        Host.type(three, R.id.forgotpwd_three_edit_AuthNumber, code.group(1));
        three.findViewById(R.id.forgotpwd_three_btn_commit).performClick();
        assertEquals("操作成功，请注意查短信", Ui.dialog());
        Ui.confirm();
        // Confirming the dialog sends another message to the same phone, and that one carries the
        // new password.
        String fresh = newPassword(AccountMethods.lastMessage("13800001111"));

        login page = Host.next(three);
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, "oldpass1");
        // The old password must now fail, and no user may be loaded.
        assertEquals("用户名或密码错误", Host.tapForToast(page, R.id.tvBg_login));
        assertEquals(0, T_Users.get_id());
        Host.type(page, R.id.edit_pwd, fresh);
        page.findViewById(R.id.tvBg_login).performClick();
        assertEquals(mainActivity.class, Host.next(page).getClass());
        // The user loaded is the seeded record, matched by its stored Id.
        assertEquals(user.get("Id").getAsLong(), T_Users.get_id());
    }

    @Test
    public void userWithOnlyEmailGetsTheCodeByEmail() {
        // Only an email is bound, with no Mobile, so the code must go to the address.
        user.addProperty("Email", "forgot@mail.example");
        ForgotPwdTwo two = second(openFirst());
        Host.type(two, R.id.forgotpwd_two_edit_reallyname, "张三");
        Host.type(two, R.id.forgotpwd_two_edit_status, CARD);
        two.findViewById(R.id.forgotpwd_two_btn_commit).performClick();
        ForgotPwdThree three = Host.next(two);
        assertNotNull(AccountMethods.lastMessage("forgot@mail.example"));
    }

    @Test
    public void formsRefuseUnknownOrUnboundUserWrongIdentityAndWrongCode() {
        ForgotPwdFirst first = openFirst();
        // The first form checks in this order: empty name, unknown name (name + "x"), and a known
        // name with neither phone nor email bound. At this point the seeded user has neither.
        Host.type(first, R.id.forgotpws_first_edit_name, "");
        assertEquals("请填写用户名", Host.tapForToast(first, R.id.forgotpws_first_btn_commit));
        Host.type(first, R.id.forgotpws_first_edit_name, name + "x");
        assertEquals("验证失败，请稍后重试", Host.tapForToast(first, R.id.forgotpws_first_btn_commit));
        Host.type(first, R.id.forgotpws_first_edit_name, name);
        assertEquals("您还未绑定手机或邮箱，无法使用此功能", Host.tapForToast(first, R.id.forgotpws_first_btn_commit));

        // Binding a phone now lets the same first form pass. second() types the name again and
        // submits.
        user.addProperty("Mobile", "13800002222");
        ForgotPwdTwo two = second(first);
        Host.type(two, R.id.forgotpwd_two_edit_reallyname, "张三");
        // A plausible card that differs from CARD only in its check character is refused before
        // any name comparison.
        Host.type(two, R.id.forgotpwd_two_edit_status, "110105194912310021");
        assertEquals("身份证错误", Host.tapForToast(two, R.id.forgotpwd_two_btn_commit));
        // A wrong name with the right card gets a different message.
        Host.type(two, R.id.forgotpwd_two_edit_reallyname, "李四");
        Host.type(two, R.id.forgotpwd_two_edit_status, CARD);
        assertEquals("真实姓名或身份证号码不正确", Host.tapForToast(two, R.id.forgotpwd_two_btn_commit));

        Host.type(two, R.id.forgotpwd_two_edit_reallyname, "张三");
        two.findViewById(R.id.forgotpwd_two_btn_commit).performClick();
        ForgotPwdThree three = Host.next(two);
        // Seven digits can never equal the six-digit code that was sent.
        Host.type(three, R.id.forgotpwd_three_edit_AuthNumber, "1234567");
        assertEquals("验证码错误", Host.tapForToast(three, R.id.forgotpwd_three_btn_commit));
        // None of the refused steps touched the stored password hash.
        assertEquals(Ui.hash("oldpass1"), user.get("Password").getAsString());
    }
}
