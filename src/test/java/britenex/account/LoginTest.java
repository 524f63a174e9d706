/*
 * Tests logging in from the home header with Robolectric: a successful login that remembers name
 * and password, refusals for empty fields and a wrong password, and logout from the header. Before
 * each test, a user with a 25.5 balance is seeded in the stub Store, and any logged-in user is
 * cleared. Results are read from T_Users, the header text, the stored LoginCount, and the
 * "userinfo" preferences.
 */
package britenex.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private String name;

    @Before
    public void loggedOut() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        name = Ui.name("login");
        // This balance comes back in the header as "余额:25.5元".
        Store.addUser(name, Ui.hash("secret88")).addProperty("Balance", 25.5);
    }

    /** From the home screen's header to the login page. */
    private login openLogin() {
        Activity home = Host.launch();
        assertTrue(home instanceof mainActivity);
        home.findViewById(R.id.top_TopLogin).performClick();
        return Host.next(home);
    }

    @Test
    public void loginFromHeaderLoadsUserAndReturnsWithNameAndBalanceInHeader() {
        login page = openLogin();
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, "secret88");
        ((android.widget.CheckBox) page.findViewById(R.id.login_chk_saveName)).setChecked(true);
        ((android.widget.CheckBox) page.findViewById(R.id.login_chk_savePwd)).setChecked(true);
        // Both keep-boxes are ticked before the tap, so name and password are saved for the next
        // visit.
        page.findViewById(R.id.tvBg_login).performClick();

        Activity back = Host.next(page);
        assertTrue(back instanceof mainActivity);
        assertEquals(Store.user(name).get("Id").getAsLong(), T_Users.get_id());
        assertEquals(name + "\n余额:25.5元", Host.text(back, R.id.top_TopLogin));
        // One successful login raises the stored LoginCount from 0 to 1. The failing test expects
        // it to stay at 0.
        assertEquals(1, Store.user(name).get("LoginCount").getAsInt());

        // the next time the login page opens with the name and password kept
        login again = Host.start(new android.content.Intent(back, login.class));
        assertEquals(name, Host.text(again, R.id.edit_UserName));
        assertEquals("secret88", Host.text(again, R.id.edit_pwd));
    }

    @Test
    public void wrongPasswordShowsServiceMessageAndEmptyFieldsAreRefused() {
        login page = openLogin();
        // The empty name is reported before the password is checked.
        assertEquals("用户名不能为空", Host.tapForToast(page, R.id.tvBg_login));
        Host.type(page, R.id.edit_UserName, name);
        assertEquals("密码不能为空", Host.tapForToast(page, R.id.tvBg_login));

        Host.type(page, R.id.edit_pwd, "secret89");
        // This message comes from the service, not the form, because both fields are filled.
        assertEquals("用户名或密码错误", Host.tapForToast(page, R.id.tvBg_login));
        assertEquals(0, T_Users.get_id());
        assertEquals(0, Store.user(name).get("LoginCount").getAsInt());
        SharedPreferences kept = page.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // A failed login must leave no password key in the "userinfo" preferences.
        assertFalse(kept.contains("password"));
    }

    @Test
    public void logoutFromHeader() {
        login page = openLogin();
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, "secret88");
        page.findViewById(R.id.tvBg_login).performClick();
        Activity home = Host.next(page);
        assertTrue(T_Users.get_id() > 0);

        // Logging out clears the current user, puts "登录" back in the header and hides the logout
        // control.
        Host.tap(home, R.id.top_quitLogin);
        assertEquals(0, T_Users.get_id());
        assertEquals("登录", Host.text(home, R.id.top_TopLogin));
        assertEquals(android.view.View.GONE, home.findViewById(R.id.top_quitLogin).getVisibility());
    }
}
