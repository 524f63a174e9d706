/*
 * Drives the member security screens under Robolectric against stub services, and checks both what
 * the screens show and what ends up in the stub store. Each test gets a fresh member from
 * Member.user() and holds that member's stored JSON record, so assertions read the saved fields
 * straight after a screen commits. Screens are reached through Member.enter and then Member.open
 * with a security grid position: 0 opens the password screen, 1 phone or email, 2 bank card and 3
 * real name and ID. Refused input is checked through the toast it raises. Accepted input is
 * checked through the dialog text, the stored field and the value shown afterwards.
 */
package britenex.member;

import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import britenex.MemberCenter.Member_BindBank;
import britenex.MemberCenter.Member_BindPhoneEmail;
import britenex.MemberCenter.Member_Bindstatus;
import britenex.MemberCenter.Member_ChangePwd;
import britenex.MemberCenter.Member_main;
import britenex.Model.T_Users;
import britenex.myClass.CheckBankNumber;
import britenex.myClass.IdcardUtil;
import britenex.stub.AccountMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Set again before every test; user is the store's record for name, and the tests read it to
     * see what a screen saved.
     */
    private String name;
    private JsonObject user;

    @Before
    public void newUser() {
        // Runs before each test, so no test sees another test's bindings or password.
        name = Member.user();
        user = Store.user(name);
    }

    /** Picks the spinner's item with the text, once its list has it. */
    private static void pick(Member_BindBank screen, int id, String item) {
        Spinner s = (Spinner) screen.findViewById(id);
        // The spinner's list fills only after its data arrives, so this polls for the item and
        // fails with the item's text as the message if it never shows.
        assertTrue(item, Host.await(() -> position(s, item) >= 0));
        s.setSelection(position(s, item));
        // Lets work started by the selection finish before the next pick looks for its own item.
        Host.settle();
    }

    /**
     * Returns the index of the first adapter item equal to item, or -1 when no adapter is set yet
     * or the item is missing; pick's wait polls on this.
     */
    private static int position(Spinner s, String item) {
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void bindBankCardFromListsRefusesBadNumberAndShowsItMasked() {
        // Grid position 2 opens the bank card screen; the picks go in order province, city, bank,
        // branch.
        Member_BindBank bank = Member.open(Member.enter(name), R.id.member_security_gridview, 2);
        pick(bank, R.id.member_bindbank_spn_provice, "广东");
        pick(bank, R.id.member_bindbank_spn_city, "深圳市");
        pick(bank, R.id.member_bindbank_spn_bank, "招商银行");
        pick(bank, R.id.member_bindbank_spn_bank_deposit, "招商银行深圳城东支行");
        Host.type(bank, R.id.member_bindbank_edt_name, "李四");
        // This number and the one typed next differ only in their last digit: this one must be
        // refused and leave the stored card number empty, the next one accepted.
        Host.type(bank, R.id.member_bindbank_edit_BankAcount, "6222020200112233445");
        assertEquals("银行卡输入有误", Host.tapForToast(bank, R.id.member_bindbank_btn_commit));
        assertEquals("", user.get("BankCardNumber").getAsString());

        Host.type(bank, R.id.member_bindbank_edit_BankAcount, "6222020200112233446");
        Host.tap(bank, R.id.member_bindbank_btn_commit);
        assertEquals("绑定成功", Member.dialog());
        assertEquals("6222020200112233446", user.get("BankCardNumber").getAsString());
        assertEquals("李四", user.get("RealityName").getAsString());
        // The bound number is shown masked: the first four digits, three groups of stars, then the
        // last three digits.
        assertEquals("6222 **** **** **** 446", Host.text(bank, R.id.member_bindbank_edit_IsBindbank));
        assertFalse(Host.texts(bank.getWindow().getDecorView()).contains("6222020200112233446"));   // the form is hidden

        // 修改 opens the form on the bound place and bank
        Member.dialogTap(R.id.dialog_warm_commit);
        Host.tap(bank, R.id.member_bindbank_btn_alert);
        // After the success dialog closes, the province and city selections are polled for, while
        // the bank type is asserted at once.
        Spinner province = (Spinner) bank.findViewById(R.id.member_bindbank_spn_provice);
        assertTrue(Host.await(() -> "广东".equals(province.getSelectedItem())));
        Spinner type = (Spinner) bank.findViewById(R.id.member_bindbank_spn_bank);
        assertEquals("招商银行", type.getSelectedItem());
        Spinner city = (Spinner) bank.findViewById(R.id.member_bindbank_spn_city);
        assertTrue(Host.await(() -> "深圳市".equals(city.getSelectedItem())));
    }

    @Test
    public void cardAndIdNumberChecks() {
        // Each accepted card number is paired with one differing only in its last character, or
        // holding a letter, so a wrong final digit and a non-digit must both be refused.
        assertTrue(CheckBankNumber.checkBankCard("4111111111111111"));
        assertFalse(CheckBankNumber.checkBankCard("4111111111111112"));
        assertFalse(CheckBankNumber.checkBankCard("41111111111a1111"));
        // An 18-character number ending in X is accepted in either case; a wrong last character, a
        // birth-date part that is no real day and a 14-digit number are refused, while the
        // 15-digit form is accepted.
        assertTrue(IdcardUtil.isIdcard("11010519491231002X"));
        assertTrue(IdcardUtil.isIdcard("11010519491231002x"));
        assertFalse(IdcardUtil.isIdcard("110105194912310021"));
        assertFalse(IdcardUtil.isIdcard("110105194902300026"));
        assertTrue(IdcardUtil.isIdcard("110105491231002"));
        assertFalse(IdcardUtil.isIdcard("11010549123100"));
    }

    @Test
    public void bindEmailWithTheCodeThatWasSent() {
        // Grid position 1 opens the phone-or-email screen; the email radio is checked before
        // anything is typed.
        Member_BindPhoneEmail bind = Member.open(Member.enter(name), R.id.member_security_gridview, 1);
        ((RadioButton) bind.findViewById(R.id.member_bindPhonoEmail_radio_email)).setChecked(true);
        assertEquals(List.of("您还未绑定邮箱", "绑定的邮箱用于接收投注通知邮件"), List.of(Host.text(bind, R.id.member_bindPhoneEmail_txt_title),
                Host.text(bind, R.id.member_bindPhoneEmail_txt_explan)));   // words, not the strings' names
        Host.type(bind, R.id.member_bindPhoneEmail_edit_phono, "member@example.com");
        // The outbox size before the tap is the index of the message this tap sends, whatever
        // earlier tests left there.
        int sent = AccountMethods.outbox.size();
        assertEquals("发送成功", Host.tapForToast(bind, R.id.member_bindPhoneEmail_btn_auth));
        JsonObject mail = AccountMethods.outbox.get(sent);
        assertEquals("member@example.com", mail.get("to").getAsString());
        // Keeps only the digits that follow the 校验码是: marker in the message text.
        String code = mail.get("text").getAsString().replaceAll(".*校验码是:(\\d+).*", "$1");

        // A wrong code that can never equal the sent one: 000000, or 111111 when the sent code is
        // itself 000000.
        Host.type(bind, R.id.member_bindPhoneEmail_edit_auth, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码输入错误", Host.tapForToast(bind, R.id.member_bindPhoneEmail_btn_commit));
        Host.type(bind, R.id.member_bindPhoneEmail_edit_auth, code);
        Host.tap(bind, R.id.member_bindPhoneEmail_btn_commit);
        assertEquals("绑定成功", Member.dialog());
        assertEquals("member@example.com", user.get("Email").getAsString());
        // The bound email is shown in full, unlike the masked phone and card numbers.
        assertEquals("member@example.com", Host.text(bind, R.id.member_bindPhoneEmail_edit_IsBindphono));
    }

    @Test
    public void bindPhoneWithTheSmsCode() {
        Member_BindPhoneEmail bind = Member.open(Member.enter(name), R.id.member_security_gridview, 1);
        // Ten digits are refused before any code is sent; the eleven-digit number typed next is
        // accepted.
        Host.type(bind, R.id.member_bindPhoneEmail_edit_phono, "1381234567");
        assertEquals("手机号码输入有误", Host.tapForToast(bind, R.id.member_bindPhoneEmail_btn_auth));
        Host.type(bind, R.id.member_bindPhoneEmail_edit_phono, "13812345678");
        int sent = AccountMethods.outbox.size();
        assertEquals("发送成功", Host.tapForToast(bind, R.id.member_bindPhoneEmail_btn_auth));
        String code = AccountMethods.outbox.get(sent).get("text").getAsString().replaceAll(".*校验码是:(\\d+).*", "$1");
        Host.type(bind, R.id.member_bindPhoneEmail_edit_auth, code);
        Host.tap(bind, R.id.member_bindPhoneEmail_btn_commit);
        assertEquals("绑定成功", Member.dialog());
        assertEquals("13812345678", user.get("Mobile").getAsString());
        // The bound phone keeps its first three and last four digits: 138, a space, four stars,
        // then 5678.
        assertEquals("138 ****5678", Host.text(bind, R.id.member_bindPhoneEmail_edit_IsBindphono));
    }

    @Test
    public void realNameAndIdNumber() {
        // Grid position 3 opens the real-name screen; the two ID numbers used are the ones
        // cardAndIdNumberChecks refuses and accepts.
        Member_Bindstatus status = Member.open(Member.enter(name), R.id.member_security_gridview, 3);
        Host.type(status, R.id.member_bindstatus_edit_name, "王五");
        Host.type(status, R.id.member_bindstatus_edit_status, "110105194912310021");
        assertEquals("身份证输入错误", Host.tapForToast(status, R.id.member_bindstatus_btn_commit));
        Host.type(status, R.id.member_bindstatus_edit_status, "11010519491231002X");
        Host.tap(status, R.id.member_bindstatus_btn_commit);
        assertEquals("绑定成功", Member.dialog());
        assertEquals("11010519491231002X", user.get("IDCardNumber").getAsString());
        assertEquals("王五", user.get("RealityName").getAsString());
        // Masked as the first six and last four characters with eight stars between; the next line
        // checks that the full number is in no text of the window.
        assertEquals("110105********002X", Host.text(status, R.id.member_bindstatus_edit_Isstatus));
        assertFalse(Host.texts(status.getWindow().getDecorView()).contains("11010519491231002X"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndLoginTakesTheNew() {
        Member_main main = Member.enter(name);
        Member_ChangePwd change = Member.open(main, R.id.member_security_gridview, 0);
        // Commits fail one rule at a time, each with its own toast: a wrong old password, then a
        // five-character new one, then a confirmation that differs.
        Host.type(change, R.id.member_changepwd_edit_old, "wrong66");
        Host.type(change, R.id.member_changepwd_edit_new, "newpass7");
        Host.type(change, R.id.member_changepwd_edit_confirmnew, "newpass7");
        assertEquals("原始密码不正确", Host.tapForToast(change, R.id.member_changepwd_btn_commit));
        // The old password typed now is the one the test takes the fresh member to have.
        Host.type(change, R.id.member_changepwd_edit_old, "member66");
        Host.type(change, R.id.member_changepwd_edit_new, "short");
        assertEquals("密码长度必须在6-12个之间", Host.tapForToast(change, R.id.member_changepwd_btn_commit));
        Host.type(change, R.id.member_changepwd_edit_new, "newpass7");
        Host.type(change, R.id.member_changepwd_edit_confirmnew, "newpass8");
        assertEquals("两次输入密码不一致", Host.tapForToast(change, R.id.member_changepwd_btn_commit));
        Host.type(change, R.id.member_changepwd_edit_confirmnew, "newpass7");
        Host.tap(change, R.id.member_changepwd_btn_commit);
        assertEquals("修改成功", Member.dialog());
        // The store holds Member.hash of the new password, not the password itself.
        assertEquals(Member.hash("newpass7"), user.get("Password").getAsString());

        // Clearing the logged-in user first makes the id check below depend on a login with the
        // new password.
        T_Users.ClearData();
        Member.enter(name, "newpass7");
        assertEquals(user.get("Id").getAsLong(), T_Users.get_id());
    }
}
