/*
 * Drives the 合买 rules from two sides: the start form hm_fqhm, opened with the extras a bet list
 * sends, must answer bad shares, own part or guarantee with a toast and store no scheme, and the
 * stub service must answer -1 to InitiateJoinScheme and JoinScheme and leave balances untouched
 * when a rule is broken. Form cases go through submit, which types three fields, taps confirm and
 * returns the latest toast. Service cases go through initiate and join, which build the JSON
 * request and read the numeric result through call. Each test starts the stub server and then
 * clears the stored user.
 */
package britenex.hemai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import britenex.Model.T_Users;
import britenex.stub.HemaiMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that a 合买 rests on: shares, the own part (≥ 5 %) and the guarantee, in the form and at the service. */
@RunWith(RobolectricTestRunner.class)
public class HemaiRulesTest {
    @Before
    public void setUp() {
        StubServer.start();
        T_Users.ClearData();
    }

    @Test
    public void theFormRefusesSharesThatDoNotDivideTheMoneyTooSmallAnOwnPartAndTooBigAGuarantee() {
        // The extras give ￥100 for 50 bets at multiple 1, so the form works on 100 shares of ￥1,
        // as the asserts on its fields below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), hm_fqhm.class);   // what ssq_listNumber sends
        intent.putExtra("IsuseName", "2025001");
        intent.putExtra("IsuseID", 1L);
        intent.putExtra("LotteryID", 5);
        intent.putExtra("zhushu", "50");
        intent.putExtra("money", "100");
        intent.putExtra("multiple", "1");
        intent.putExtra("LotteryNumber", "01 02 03 04 05 06 07 08 09 + 01|502|84&");
        Activity form = Robolectric.buildActivity(hm_fqhm.class, intent).setup().get();
        // Scheme count taken before any submit; finding it unchanged at the end means none of the
        // three refused submits stored a scheme.
        int before = Store.schemes.size();

        assertEquals("5", field(form, R.id.hm_fqhm_edt_subscription));    // 5 % of 100 shares
        // 100 / 30 leaves a remainder, so 30 shares are refused even with a valid own part and no
        // guarantee.
        assertEquals("份数不能被总金额除尽", submit(form, "30", "5", "0"));
        // After the refused split of 30, the field reads 100 again.
        assertEquals("100", field(form, R.id.hm_fqhm_edt_split));
        // With 100 shares the floor is 5 % of 100 = 5, so an own part of 4 is one short.
        assertEquals("认购份数不能小于总份数的5%，即5份", submit(form, "100", "4", "0"));
        // Own 5 of 100 leaves 100 − 5 = 95 shares that can be guaranteed, so 96 is refused.
        assertEquals("认购份数不能大于95份", submit(form, "100", "5", "96"));   // the guarantee: at most what the own part leaves
        assertEquals(before, Store.schemes.size());
    }

    @Test
    public void theServiceKeepsSharesOwnPartAndGuaranteeWithinTheSchemeAndTheBalances() {
        JsonObject hal = HemaiHallTest.user("hmHal", 10);
        JsonObject ivy = HemaiHallTest.user("hmIvy", 6);
        // 20 shares of ￥1: own 1 is under 5 %, own + guarantee over the shares, more than the balance: all refused, nothing paid
        assertEquals(-1, initiate(hal, 20, 0, 20));
        // Own 2 passes the floor of 1 (5 % of 20), but 2 + 19 = 21 shares exceed the 20 in the
        // scheme.
        assertEquals(-1, initiate(hal, 20, 2, 19));
        // 6 + 5 = 11 shares at ￥1 cost ￥11, more than Hal's ￥10.
        assertEquals(-1, initiate(hal, 20, 6, 5));
        // After three refusals Hal still has all ￥10.
        assertEquals(10, Store.balance(hal), 0.001);
        long id = initiate(hal, 20, 2, 6);                               // pays 2 + 6 guaranteed
        // ￥10 − ￥2 own − ￥6 guarantee leaves ￥2.
        assertEquals(2, Store.balance(hal), 0.001);

        assertEquals(-1, join(ivy, id, 19));                             // 18 left
        assertEquals(-1, join(ivy, id, 7));                              // ￥7 > ￥6
        // Ivy's whole ￥6 buys 6 shares.
        assertTrue(join(ivy, id, 6) >= 0);
        assertEquals(0, Store.balance(ivy), 0.001);
        JsonObject s = HemaiMethods.find(id);
        // Hal's 2 shares plus Ivy's 6.
        assertEquals(8, s.get("buyedShare").getAsInt());
        assertEquals(6, s.get("assureShare").getAsInt());                // 12 unsold: the guarantee still holds 6
        // user is called again for hmIvy with 20 before Ivy buys 10 more shares.
        HemaiHallTest.user("hmIvy", 20);
        assertTrue(join(ivy, id, 10) >= 0);                              // 2 unsold: 4 of the guarantee go back
        assertEquals(2, s.get("assureShare").getAsInt());
        assertEquals(2.0, s.get("assureMoney").getAsDouble(), 0.001);
        // assureMoney drops from ￥6 to ￥2, and the ￥4 released brings Hal from ￥2 to ￥6.
        assertEquals(6, Store.balance(hal), 0.001);
        // Only 2 shares remain unsold, so a join for 3 is refused.
        assertEquals(-1, join(ivy, id, 3));
    }

    /**
     * Types the split, own part and guarantee, taps confirm and returns the text of the latest
     * toast; the toast record is reset first so a toast from an earlier submit can't be read as
     * this click's answer.
     */
    private static String submit(Activity form, String split, String own, String floors) {
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_split)).setText(split);
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_subscription)).setText(own);
        ((EditText) form.findViewById(R.id.hm_fqhm_edt_floors)).setText(floors);
        ShadowToast.reset();
        form.findViewById(R.id.hm_fqhm_btn_comfirm).performClick();
        Host.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String field(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /** A 双色球 scheme of ￥money (6 red + money/2 blue: money/2 bets) in shares of ￥1. */
    private static long initiate(JsonObject user, int money, int own, int assure) {
        JsonObject in = new JsonObject();
        in.addProperty("ID", user.get("Id").getAsLong());
        // Takes the id of Draws.current(5), the same lottery id that is set on the next line.
        in.addProperty("IsuseID", britenex.stub.Draws.current(5).get("id").getAsLong());
        in.addProperty("LotteryID", 5);
        // For money 20, own 2 and assure 6 the number ends in "|502|10@10$1$20$6$20$2": money / 2
        // twice, then 1, money, the guarantee, money again and the own part, in that order.
        in.addProperty("LotteryNumber", "500@01 02 03 04 05 06 + 01 02 03 04 05 06 07 08 09 10|502|" + money / 2 + "@" + money / 2 + "$1$" + money + "$" + assure + "$" + money + "$" + own);
        in.addProperty("SecrecyLevel", 0);
        in.addProperty("SchemeBonusScale", ".00");
        return call("InitiateJoinScheme", in);
    }

    private static long join(JsonObject user, long scheme, int share) {
        JsonObject in = new JsonObject();
        in.addProperty("ID", user.get("Id").getAsLong());
        in.addProperty("SchemeID", scheme);
        in.addProperty("Share", share);
        return call("JoinScheme", in);
    }

    /**
     * Looks the named method up on the stub server and returns the long at "<method>Result" of its
     * reply, where -1 is the refusal the tests expect. The Store.class lock keeps the call from
     * interleaving with other code that holds the same lock.
     */
    private static long call(String method, JsonObject in) {
        synchronized (Store.class) {
            return StubServer.start().methods.get(method).call(in).get(method + "Result").getAsLong();
        }
    }
}
