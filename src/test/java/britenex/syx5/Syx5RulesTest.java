/*
 * Checks the bet arithmetic of the three ticket classes directly, and the limits the 广东 bet list
 * puts on the multiple, the follow and the total money. The three ticket classes share no type the
 * test can call through. So each one is cast in its own branch, fed the same inputs, and must
 * match one expected table. The limit test builds a real list from a 任选八 pick with a well-funded
 * logged-in user.
 */
package britenex.syx5;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import britenex.Lottery.gd11x5_listNumber;
import britenex.Lottery.gd11x5_main;
import britenex.Model.T_Users;
import britenex.Parlay.gd11x5_dismountTicket;
import britenex.Parlay.jx11x5_dismountTicket;
import britenex.Parlay.syydj_dismountTicket;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: each 11选5 ticket counter's bets per play, and the bet list's limits. */
@RunWith(RobolectricTestRunner.class)
public class Syx5RulesTest {
    @Before
    public void loggedOut() {
        T_Users.ClearData();
    }

    /** Bets of each play: C(picks, N - dan); 直选 positions without repeats; 2 yuan a bet. */
    @Test
    public void eachTicketCountsBetsPerPlay() {
        // a, b and c are the balls picked on the first, second and third positions of the 直选
        // plays.
        List<String> a = Arrays.asList("1", "2", "3"), b = Arrays.asList("2", "3", "4"), c = Arrays.asList("3", "5");
        // With a 胆, a bet picks N − dan balls from the rest: rx2(4, 1) = C(4,1) = 4, rx3(3, 2) =
        // C(3,1) = 3 and rx5(5, 1) = C(5,4) = 5. rx8 with 7 balls gives 0 because eight balls
        // cannot be met.
        long[][] expected = {
                // rx1(4), rx2(5), rx2(4+1 dan), rx3(6), rx3(3+2 dan), rx4(5), rx5(7), rx5(5+1 dan), rx6(8), rx7(7), rx8(9), rx8(7)
                {4, 10, 4, 20, 3, 5, 21, 5, 28, 1, 9, 0},
                // q2 direct, q2 group (4), q2 group (3+1 dan), q3 direct, q3 group (5), q3 group (4+1 dan), money of the last count
                {7, 6, 3, 10, 10, 6, 12}};
        Object[] tickets = {new gd11x5_dismountTicket(), new jx11x5_dismountTicket(), new syydj_dismountTicket()};
        for (Object t : tickets) {
            long[] got;
            long[] q;
            // Each branch casts to its class and makes the same calls in the same order, so the
            // results line up with the expected table.
            if (t instanceof gd11x5_dismountTicket) {
                gd11x5_dismountTicket g = (gd11x5_dismountTicket) t;
                got = new long[]{g.GetLotteryInvestNum_rx1(4), g.GetLotteryInvestNum_rx2(5, 0), g.GetLotteryInvestNum_rx2(4, 1),
                        g.GetLotteryInvestNum_rx3(6, 0), g.GetLotteryInvestNum_rx3(3, 2), g.GetLotteryInvestNum_rx4(5, 0),
                        g.GetLotteryInvestNum_rx5(7, 0), g.GetLotteryInvestNum_rx5(5, 1), g.GetLotteryInvestNum_rx6(8, 0),
                        g.GetLotteryInvestNum_rx7(7, 0), g.GetLotteryInvestNum_rx8(9, 0), g.GetLotteryInvestNum_rx8(7, 0)};
                // q2 direct takes the 3 × 3 pairs of a and b and drops the repeats 2-2 and 3-3,
                // giving 7. q3 direct gives 7 triples with c = 5 and 3 with c = 3 (1-2, 1-4, 2-4),
                // 10 in all. The total money follows the last count: 6 × 2 = 12.
                q = new long[]{g.GetLotteryInvestNum_q2zhix(a, b), g.GetLotteryInvestNum_q2(4, 0), g.GetLotteryInvestNum_q2(3, 1),
                        g.GetLotteryInvestNum_q3zhix(a, b, c), g.GetLotteryInvestNum_q3(5, 0), g.GetLotteryInvestNum_q3(4, 1), g.GetTotalMoney()};
            } else if (t instanceof jx11x5_dismountTicket) {
                jx11x5_dismountTicket g = (jx11x5_dismountTicket) t;
                got = new long[]{g.GetLotteryInvestNum_rx1(4), g.GetLotteryInvestNum_rx2(5, 0), g.GetLotteryInvestNum_rx2(4, 1),
                        g.GetLotteryInvestNum_rx3(6, 0), g.GetLotteryInvestNum_rx3(3, 2), g.GetLotteryInvestNum_rx4(5, 0),
                        g.GetLotteryInvestNum_rx5(7, 0), g.GetLotteryInvestNum_rx5(5, 1), g.GetLotteryInvestNum_rx6(8, 0),
                        g.GetLotteryInvestNum_rx7(7, 0), g.GetLotteryInvestNum_rx8(9, 0), g.GetLotteryInvestNum_rx8(7, 0)};
                q = new long[]{g.GetLotteryInvestNum_q2zhix(a, b), g.GetLotteryInvestNum_q2(4, 0), g.GetLotteryInvestNum_q2(3, 1),
                        g.GetLotteryInvestNum_q3zhix(a, b, c), g.GetLotteryInvestNum_q3(5, 0), g.GetLotteryInvestNum_q3(4, 1), g.GetTotalMoney()};
            } else {
                syydj_dismountTicket g = (syydj_dismountTicket) t;
                got = new long[]{g.GetLotteryInvestNum_rx1(4), g.GetLotteryInvestNum_rx2(5, 0), g.GetLotteryInvestNum_rx2(4, 1),
                        g.GetLotteryInvestNum_rx3(6, 0), g.GetLotteryInvestNum_rx3(3, 2), g.GetLotteryInvestNum_rx4(5, 0),
                        g.GetLotteryInvestNum_rx5(7, 0), g.GetLotteryInvestNum_rx5(5, 1), g.GetLotteryInvestNum_rx6(8, 0),
                        g.GetLotteryInvestNum_rx7(7, 0), g.GetLotteryInvestNum_rx8(9, 0), g.GetLotteryInvestNum_rx8(7, 0)};
                q = new long[]{g.GetLotteryInvestNum_q2zhix(a, b), g.GetLotteryInvestNum_q2(4, 0), g.GetLotteryInvestNum_q2(3, 1),
                        g.GetLotteryInvestNum_q3zhix(a, b, c), g.GetLotteryInvestNum_q3(5, 0), g.GetLotteryInvestNum_q3(4, 1), g.GetTotalMoney()};
            }
            // Putting the class name in the failure message shows which ticket class broke.
            String name = t.getClass().getSimpleName();
            assertEquals(name, Arrays.toString(expected[0]), Arrays.toString(got));
            assertEquals(name, Arrays.toString(expected[1]), Arrays.toString(q));
        }
    }

    /** A 胆拖 row is split into one ticket per combination, each sent as its own entry. */
    @Test
    public void danTuoSplitsIntoTickets() {
        // The 胆 is 01, the others are 3, 5 and 7, and the 2 is how many are taken from the others.
        // That gives C(3,2) = 3 tickets, each padded to two digits and joined by &.
        StringBuilder gd = new gd11x5_dismountTicket().GetDanLotteryNumber(Arrays.asList(3, 5, 7), Arrays.asList(1), 2);
        StringBuilder jx = new jx11x5_dismountTicket().GetDanLotteryNumber(Arrays.asList(3, 5, 7), Arrays.asList(1), 2);
        StringBuilder sd = new syydj_dismountTicket().GetDanLotteryNumber(Arrays.asList(3, 5, 7), Arrays.asList(1), 2);
        for (StringBuilder s : new StringBuilder[]{gd, jx, sd}) {
            List<String> tickets = Arrays.asList(s.toString().split("&"));
            assertEquals(s.toString(), 3, tickets.size());
            assertTrue(tickets.containsAll(Arrays.asList("01 03 05", "01 03 07", "01 05 07")));
        }
    }

    /** Multiple is held to 1..2000, follow to the issues the service allows, and more than 20000 yuan is refused. */
    @Test
    public void betListLimits() throws Exception {
        // The large balance ensures that the refusal below comes from the 20000 yuan limit and not
        // from a lack of funds.
        String name = Host.login("syx5limit", 100000);
        gd11x5_main main = Host.tile(1, Syx5.GD);
        Syx5.play(main, R.id.gd11x5_main_txt_ChangePlay, 7);
        for (int ball = 1; ball <= 11; ball++) {
            Syx5.ball(main, R.id.gd11x5_main_GridView_rx, ball);
        }
        // All 11 balls under 任选八 give C(11,8) = 165 bets.
        assertEquals("165", Host.text(main, R.id.gd11x5_main_InvestNum));
        main.findViewById(R.id.gd11x5_main_txt_mainConfirm).performClick();
        gd11x5_listNumber list = Host.next(main);
        Host.await(() -> !"----".equals(Host.text(list, R.id.gd11x5_ListNumber_txt_issue)));

        EditText multiple = list.findViewById(R.id.gd11x5_listnumber_Edt_multiple);
        // A value out of range is clamped as soon as it is typed: 2500 becomes 2000 and 0 becomes
        // 1.
        multiple.setText("2500");
        assertEquals("2000", multiple.getText().toString());
        multiple.setText("0");
        assertEquals("1", multiple.getText().toString());
        EditText follow = list.findViewById(R.id.gd11x5_listnumber_Edt_Follow);
        // Follow is clamped to 30 issues here.
        follow.setText("500");
        assertEquals("30", follow.getText().toString());

        multiple.setText("61");
        follow.setText("1");
        // 165 bets × 2 yuan × 61 = 20130 yuan, just over the 20000 limit.
        assertEquals("20130", Host.text(list, R.id.gd11x5_ListNumber_Txt_CountMoney));
        int schemes = Store.schemes.size();
        list.findViewById(R.id.gd11x5_listnumber_Txt_Confirm).performClick();
        Host.settle();
        // The refusal shows in a dialog. No scheme is recorded and the balance stays at 100000.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("投注金额不能超过20000元"));
        assertEquals(schemes, Store.schemes.size());
        assertEquals(100000, Store.balance(Store.user(name)), 0.001);
    }
}
