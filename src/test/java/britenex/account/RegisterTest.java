/*
 * Tests registration from the login page. It covers the path with a picture code, the form's
 * refusal messages in the order it checks them, the path that checks a phone when Const.CPS_ID is
 * -1, and the agreement page. Const.CPS_ID is a static that one test changes, so it is saved
 * before each test and restored after. Each registration is checked against the Store record the
 * stub service creates: password hash, CpsID, and the logged-in Id.
 */
package britenex.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import britenex.MemberCenter.Member_main;
import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.android.RegisterTreaty;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.android.register;
import britenex.myClass.VerificationCode;
import britenex.stub.AccountMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private int channel;

    @Before
    public void loggedOut() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        // The channel value in effect before the test, kept for channelBack.
        channel = Const.CPS_ID;
    }

    @After
    public void channelBack() {
        // Puts the channel back so a later test doesn't see -1.
        Const.CPS_ID = channel;
    }

    /** Home, header login, then the login page's register button. */
    private register openRegister() {
        Activity home = Host.launch();
        home.findViewById(R.id.top_TopLogin).performClick();
        login page = Host.next(home);
        page.findViewById(R.id.tvBg_register).performClick();
        return Host.next(page);
    }

    /**
     * Overwrites all four fields and the age box on each call, so a test can refill the same form
     * many times.
     */
    private static void fill(register form, String name, String pwd, String confirm, boolean age) {
        Host.type(form, R.id.register_edit_name, name);
        Host.type(form, R.id.register_edit_pwd, pwd);
        Host.type(form, R.id.register_edit_confirmpwd, confirm);
        ((CheckBox) form.findViewById(R.id.register_chk_enoughAge)).setChecked(age);
    }

    @Test
    public void registerWithPictureCodeLogsInAndLandsOnMemberCentre() {
        register form = openRegister();
        // With the normal channel, the picture-code row is shown.
        assertEquals(android.view.View.VISIBLE, form.findViewById(R.id.register_layout_VerificationCode).getVisibility());
        String name = Ui.name("reg");
        fill(form, name, "abc12345", "abc12345", true);
        // The test reads the expected code straight from the VerificationCode singleton, not from
        // the drawn picture.
        Host.type(form, R.id.register_edit_VerificationCode, VerificationCode.getInstance().getCode());
        form.findViewById(R.id.register_btn_commit).performClick();

        assertTrue(Ui.dialog().startsWith("注册成功"));
        Ui.confirm();
        // Confirming the success dialog leads to the member centre, which shows the new name.
        Activity member = Host.next(form);
        assertTrue(member instanceof Member_main);
        assertEquals(name, Host.text(member, R.id.member_main_txt_name));
        assertEquals(Store.user(name).get("Id").getAsLong(), T_Users.get_id());
        assertEquals(Ui.hash("abc12345"), Store.user(name).get("Password").getAsString());
        // The new account records the channel current at registration.
        assertEquals(Const.CPS_ID, Store.user(name).get("CpsID").getAsInt());
    }

    @Test
    public void formRefusesBadNamePasswordAgeCodeAndTakenName() {
        register form = openRegister();
        String taken = Ui.name("taken");
        Store.addUser(taken, Ui.hash("whatever1"));

        // The checks come in this order: empty name; 3 characters, below the minimum of 4;
        // passwords of 5 and of 16 characters, both outside 6 to 15; mismatched confirmation; age
        // box unticked.
        fill(form, "", "abc12345", "abc12345", true);
        assertEquals("请填写姓名", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abc", "abc12345", "abc12345", true);
        assertEquals("用户名最少4个字符", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abcd1", "abc12", "abc12", true);
        assertEquals("密码6-15个数字或英文", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abcd1", "abc1234567890123", "abc1234567890123", true);
        assertEquals("密码6-15个数字或英文", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abcd1", "abc12345", "abc12346", true);
        assertEquals("密码不一致", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abcd1", "abc12345", "abc12345", false);
        assertEquals("注册未符合相关规定", Host.tapForToast(form, R.id.register_btn_commit));
        fill(form, "abcd1", "abc12345", "abc12345", true);
        Host.type(form, R.id.register_edit_VerificationCode, "");
        assertEquals("请输入验证码", Host.tapForToast(form, R.id.register_btn_commit));
        String code = VerificationCode.getInstance().getCode();
        // A wrong code that can never match: "1111" only when the real code is "0000", otherwise
        // "0000".
        Host.type(form, R.id.register_edit_VerificationCode, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码输入错误", Host.tapForToast(form, R.id.register_btn_commit));
        // None of the refused attempts created an account.
        assertNull(Store.user("abcd1"));

        // The taken name passes every form check, so the refusal comes from the service as a
        // dialog, and nobody is logged in.
        fill(form, taken, "abc12345", "abc12345", true);
        Host.type(form, R.id.register_edit_VerificationCode, VerificationCode.getInstance().getCode());
        form.findViewById(R.id.register_btn_commit).performClick();
        assertEquals("用户名已被注册", Ui.dialog());
        assertEquals(0, T_Users.get_id());
    }

    @Test
    public void withoutChannelThePhoneIsCheckedInsteadOfThePictureCode() {
        Activity home = Host.launch();
        // Set after the home screen is up but before the register form opens, so the form is built
        // with the value -1.
        Const.CPS_ID = -1;// a build without a channel
        home.findViewById(R.id.top_TopLogin).performClick();
        login page = Host.next(home);
        page.findViewById(R.id.tvBg_register).performClick();
        register form = Host.next(page);
        // Without a channel the picture-code row is hidden, and the phone field is checked
        // instead.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.register_layout_VerificationCode).getVisibility());

        String name = Ui.name("phone");
        fill(form, name, "abc12345", "abc12345", true);
        // This 11-digit number is refused. The 139 number below is accepted.
        Host.type(form, R.id.register_edit_photo, "12345678901");
        assertEquals("手机号码错误", Host.tapForToast(form, R.id.register_btn_commit));
        Host.type(form, R.id.register_edit_photo, "13912345678");
        form.findViewById(R.id.register_btn_commit).performClick();
        assertTrue(Ui.dialog().startsWith("注册成功"));
        assertEquals(-1, Store.user(name).get("CpsID").getAsInt());
        // The welcome message sent to the phone includes the new user name.
        assertTrue(AccountMethods.lastMessage("13912345678").contains(name));
    }

    @Test
    public void agreementPageShowsTheTreaty() throws Exception {
        register form = openRegister();
        form.findViewById(R.id.register_txt_treaty).performClick();
        // The agreement link only starts an intent; the test then starts that intent itself.
        Intent next = shadowOf(form).getNextStartedActivity();
        RegisterTreaty treaty = Host.start(next);
        assertEquals("注册协议", Host.text(treaty, R.id.top_title));
        WebView web = treaty.findViewById(R.id.registertreaty_webview_main);
        // The web view loads the packaged asset, and the asset file is read directly to check its
        // title.
        assertEquals("file:///android_asset/zcxieyi.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = treaty.getAssets().open("zcxieyi.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户注册协议</title>"));
        }
    }
}
