/*
 * Logs a new user into 会员中心 and checks that its header shows the user's name and formatted
 * balance, that each grid tile and button starts its screen, and that customer service dials a
 * number. Each tap is checked by popping the next intent the screen started, so every check sees
 * only the intent from the tap just before it.
 */
package britenex.member;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import britenex.MemberCenter.Member_AccountDetail;
import britenex.MemberCenter.Member_BetRecrod;
import britenex.MemberCenter.Member_BindBank;
import britenex.MemberCenter.Member_BindPhoneEmail;
import britenex.MemberCenter.Member_Bindstatus;
import britenex.MemberCenter.Member_ChangePwd;
import britenex.MemberCenter.Member_ChaseNumber;
import britenex.MemberCenter.Member_kf;
import britenex.MemberCenter.Member_main;
import britenex.MemberCenter.Member_paylist;
import britenex.MemberCenter.Member_prizeRecrod;
import britenex.android.mainActivity;
import britenex.huodong.Lqcj;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, so that taps land where a user sees the controls
public class MemberMainTest {
    /**
     * A fresh user for each test, who holds 1234.567 yuan.
     */
    private String name;

    @Before
    public void newUser() {
        name = Member.user();
        Store.user(name).addProperty("Balance", 1234.567);
    }

    @Test
    public void showsNameAndBalanceAndItsGridsOpenTheirScreens() {
        Member_main main = Member.enter(name);
        assertEquals(name, Host.text(main, R.id.member_main_txt_name));
        // The balance is shown rounded to two decimals with a thousands separator: 1234.567
        // becomes 1,234.57.
        assertEquals("1,234.57", Host.text(main, R.id.member_main_txt_blanceMoney));
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("中奖记录"));

        // Expected screens for each grid, by row and tile position; a null entry is a tile this
        // test leaves unchecked.
        Class<?>[][] grids = {
                {Member_ChangePwd.class, Member_BindPhoneEmail.class, Member_BindBank.class, Member_Bindstatus.class},
                {Member_AccountDetail.class, Member_paylist.class, null, Member_kf.class},
                {Member_BetRecrod.class, Member_ChaseNumber.class, Member_prizeRecrod.class}};
        int[] ids = {R.id.member_security_gridview, R.id.member_detail_gridview, R.id.member_buymamage_gridview};
        for (int g = 0; g < ids.length; g++) {
            for (int p = 0; p < grids[g].length; p++) {
                if (grids[g][p] == null) {
                    continue;
                }
                Member.tile(main, ids[g], p);
                // nextIntent takes the next intent off the started list, so each tile's intent is
                // compared on its own.
                assertEquals(grids[g][p].getName(), Member.nextIntent(main).getComponent().getClassName());
            }
        }
        Host.touch(main, main.findViewById(R.id.member_center_lqcj));               // below the grids, on screen
        assertEquals(Lqcj.class.getName(), Member.nextIntent(main).getComponent().getClassName());
        // The return button leads to the app's main screen.
        Host.touch(main, main.findViewById(R.id.membercenter_btn_return));
        assertEquals(mainActivity.class.getName(), Member.nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void customerServiceDials() {
        // Tile 3 of the detail grid opens Member_kf.
        Member_kf kf = Member.open(Member.enter(name), R.id.member_detail_gridview, 3);
        kf.findViewById(R.id.member_kf_btn_callphone).performClick();
        Intent dial = Member.nextIntent(kf);
        // ACTION_DIAL only fills in the dialler; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:1234567890"), dial.getData());
    }
}
