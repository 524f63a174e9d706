/*
 * Drives the agent entry path from start to finish against the stub server. Each test opens the
 * launcher with agentName and a 3DES-sealed json, waits for WelcomeActivity.FALG, then follows the
 * started activities. The tests check the logged-in header, a 锋付 recharge order, and that bad keys
 * or credentials log nobody in. T_Users and FALG are static, so @Before and @After reset them
 * around every test.
 */
package britenex.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import britenex.MemberCenter.Member_paylist;
import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.mainActivity;
import britenex.des3.md3des;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's site opens the app with agentName and json: {agentName, agentPassword, memberId} in 3DES. */
@RunWith(RobolectricTestRunner.class)
public class AgentLoginTest {
    /**
     * KEY is exactly 24 ASCII bytes, so the whole string is the DESede key on both this side and
     * in md3des.
     */
    private static final String AGENT = "account_agent", PASSWORD = "agent2468", KEY = "AgentSignKey0123456789AB";

    @Before
    public void loggedOut() {
        T_Users.ClearData();
        // The tests start logged out and not in agent mode, because a value left by an earlier
        // test would make FALG or get_id() pass with no login at all.
        WelcomeActivity.FALG = false;
    }

    @After
    public void noAgent() {
        WelcomeActivity.FALG = false;
        // agentName is cleared as well, so the next test does not see a previous agent's name.
        WelcomeActivity.agentName = "";
        T_Users.ClearData();
    }

    /** What the agent's site sends: DESede/ECB/PKCS5, the key's first 24 bytes, Base64. */
    private static String seal(String agentPassword, String member, String key) throws Exception {
        return seal(new JSONObject().put("agentName", AGENT).put("agentPassword", agentPassword).put("memberId", member), key);
    }

    private static String seal(JSONObject info, String key) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // SecretKeySpec takes the raw UTF-8 bytes, mirroring md3des, so a different key gives
        // ciphertext the app cannot open.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
        return Base64.getEncoder().encodeToString(c.doFinal(info.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static WelcomeActivity open(String json) {
        // The stub server must be running before the launch, because WelcomeActivity checks the
        // agent login as soon as it starts.
        StubServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.putExtra("agentName", AGENT).putExtra("json", json);
        return Host.start(launcher);
    }

    @Test
    public void agentOpensTheAppWithItsMemberLoggedIn() throws Exception {
        String member = Ui.name("agentmember");
        WelcomeActivity welcome = open(seal(PASSWORD, member, KEY));
        // FALG turns true only after the agent login succeeds, and await polls until it does.
        assertTrue(Host.await(() -> WelcomeActivity.FALG));
        Activity home = Host.next(welcome);
        assertTrue(home instanceof mainActivity);
        assertEquals(Store.user(member).get("Id").getAsLong(), T_Users.get_id());
        // The balance is 0, which CheckLogin's NumberFormat shows as "0" without decimals.
        assertEquals(member + "\n余额:0元", Host.text(home, R.id.top_TopLogin));
        // In agent mode CheckLogin hides the quit button.
        assertEquals(View.GONE, home.findViewById(R.id.top_quitLogin).getVisibility());
        // The agent's name is expected as the member's VisitSource.
        assertEquals(AGENT, Store.user(member).get("VisitSource").getAsString());
    }

    /** 锋付: the agent's member recharging 1.13 元 hands 锋付 an order of 113 fen, and the tap leaves no thread running. */
    @Test
    public void anAgentsMemberRechargesThroughFengFuInFen() throws Exception {
        String member = Ui.name("agentmember");
        WelcomeActivity welcome = open(seal(new JSONObject().put("agentName", AGENT).put("agentPassword", PASSWORD)
                .put("memberId", member).put("token", "member-token").put("sign", KEY), KEY));
        assertTrue(Host.await(() -> WelcomeActivity.FALG));
        Activity home = Host.next(welcome);
        home.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Activity main = Host.next(home);
        GridView grid = main.findViewById(R.id.member_detail_gridview);
        // Clicks the second tile, which leads to Member_paylist according to the next step.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Member_paylist pay = Host.next(main);
        Host.type(pay, R.id.member_payalipay_edit_paymoney, "1.13");
        pay.findViewById(R.id.btnGoPay).performClick();
        Intent[] fengFu = new Intent[1];
        // The started intent is captured in an array because the lambda can only assign to an
        // element, not to a local variable.
        assertTrue(Host.await(() -> (fengFu[0] = shadowOf(pay).getNextStartedActivity()) != null));
        assertEquals("com.fengpay.mobile", fengFu[0].getComponent().getPackageName());
        JSONObject order = new JSONObject(md3des.de3des(fengFu[0].getStringExtra("json"), KEY));
        // 1.13 元 × 100 = 113 fen.
        assertEquals("113", order.get("price").toString());
        // The test waits until no thread has a frame in Member_paylist or its inner classes, which
        // startsWith also matches.
        assertTrue(Host.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(Member_paylist.class.getName()))));
    }

    @Test
    public void wrongKeyWrongAgentPasswordOrAnotherSitesUserLogNobodyIn() throws Exception {
        String member = Ui.name("agentmember");
        String outsider = Ui.name("outsider");
        // The outsider is a user of the site, added with a password of its own rather than through
        // the agent.
        Store.addUser(outsider, Ui.hash("own12345"));
        for (String json : new String[]{seal(PASSWORD, member, "OtherSignKey0123456789AB"),
                seal("agent2469", member, KEY), seal(PASSWORD, outsider, KEY)}) {
            WelcomeActivity welcome = open(json);
            Host.next(welcome);
            Host.settle();
            assertFalse(WelcomeActivity.FALG);
            assertEquals(0, T_Users.get_id());
        }
        // None of the failed attempts may create the agent's member.
        assertEquals(null, Store.user(member));
    }
}
