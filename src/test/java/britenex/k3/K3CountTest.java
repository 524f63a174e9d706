/*
 * Robolectric tests of 吉林快三's bet counting at 2 yuan a bet. count switches the play through
 * K3.play, taps grid cells and reads the screen's bet count and money as "bets/money". Plays with
 * two grids take dan or pairs from RX and tuo or singles from RX2. The last test calls
 * k3_dismountTicket's counting methods directly at their edges.
 */
package britenex.k3;

import britenex.stub.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import britenex.Lottery.k3_main;
import britenex.Model.T_Users;
import britenex.Parlay.k3_dismountTicket;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class K3CountTest {
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /**
     * RX is the first grid of a play, and RX2 the second grid of the plays that have two.
     */
    private static final int RX = R.id.k3_main_GridView_rx, RX2 = R.id.k3_main_GridView_rx2;

    /** Picks cells ({grid, position}...) in a play of 吉林快三 and returns "bets/money". */
    private static String count(k3_main a, int playView, int[]... cells) {
        // Every call reuses one screen, so the expected counts rely on a change of play starting
        // again with no picks.
        K3.play(a, R.id.k3_main_txt_ChangePlay, playView);
        for (int[] c : cells) {
            K3.cell(a, c[0], c[1]);
        }
        // The two texts are joined with "/"; for example, 3 bets at 2 yuan read "3/6".
        return Host.text(a, R.id.k3_main_InvestNum) + "/" + Host.text(a, R.id.k3_main_CountMoney);
    }

    /** The bet count of each play (k3_dismountTicket), 2 yuan a bet. */
    @Test
    public void countsEachPlay() {
        k3_main a = Host.tile(1, K3.JL);
        assertEquals("和值: one bet a sum", "3/6", count(a, R.id.k3_plays_hz, new int[]{RX, 0}, new int[]{RX, 4}, new int[]{RX, 9}));
        assertEquals("三同号通选", "1/2", count(a, R.id.k3_plays_3thtx, new int[]{RX, 0}));
        assertEquals("三同号单选", "2/4", count(a, R.id.k3_plays_3thdx, new int[]{RX, 0}, new int[]{RX, 5}));
        assertEquals("二同号复选", "3/6", count(a, R.id.k3_plays_2thfx, new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX, 2}));
        // Two pairs times three singles gives 6 bets and 12 yuan.
        assertEquals("二同号单选: pairs × singles", "6/12", count(a, R.id.k3_plays_2thdx,
                new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX2, 2}, new int[]{RX2, 3}, new int[]{RX2, 4}));
        assertEquals("三不同号: C(4,3)", "4/8", count(a, R.id.k3_plays_3bth, new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX, 2}, new int[]{RX, 3}));
        assertEquals("三不同号: fewer than 3 is no bet", "0/0", count(a, R.id.k3_plays_3bth, new int[]{RX, 0}, new int[]{RX, 1}));
        assertEquals("二不同号: C(4,2)", "6/12", count(a, R.id.k3_plays_2bth, new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX, 2}, new int[]{RX, 3}));
        assertEquals("三连号通选", "1/2", count(a, R.id.k3_plays_3lhtx, new int[]{RX, 0}));
        // One dan with three tuo gives one bet per tuo, so 3 bets.
        assertEquals("胆拖二不同号: dan × tuo", "3/6", count(a, R.id.k3_plays_dt_2bth,
                new int[]{RX, 0}, new int[]{RX2, 1}, new int[]{RX2, 2}, new int[]{RX2, 3}));
        assertEquals("胆拖三不同号, 1 dan: C(tuo,2)", "3/6", count(a, R.id.k3_plays_dt_3bth,
                new int[]{RX, 0}, new int[]{RX2, 1}, new int[]{RX2, 2}, new int[]{RX2, 3}));
        // With two dan, each of the three tuo completes one set of three, so 3 bets.
        assertEquals("胆拖三不同号, 2 dan: one a tuo", "3/6", count(a, R.id.k3_plays_dt_3bth,
                new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX2, 2}, new int[]{RX2, 3}, new int[]{RX2, 4}));
    }

    /** 胆拖三不同号 takes at most 2 dan: a third is refused and the count stays. */
    @Test
    public void refusesAThirdDan() {
        k3_main a = Host.tile(1, K3.JL);
        // Two dan and two tuo leave "2/4" before the third dan is tapped.
        String before = count(a, R.id.k3_plays_dt_3bth, new int[]{RX, 0}, new int[]{RX, 1}, new int[]{RX2, 2}, new int[]{RX2, 3});
        // A third tap on the dan grid must raise this toast and leave the count as it was.
        K3.cell(a, RX, 4);
        assertEquals("胆球不能超过2个", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Host.text(a, R.id.k3_main_InvestNum) + "/" + Host.text(a, R.id.k3_main_CountMoney));
    }

    /** The counting rules themselves, at their edges. */
    @Test
    public void ticketCountsAtTheEdges() {
        k3_dismountTicket t = new k3_dismountTicket();
        // A single number cannot make a pair, so the count is 0; six numbers give C(6,2) = 15 and
        // C(6,3) = 20.
        assertEquals(0L, (long) t.GetLotteryInvestNum_2bth(1));
        assertEquals(15L, (long) t.GetLotteryInvestNum_2bth(6));
        assertEquals(20L, (long) t.GetLotteryInvestNum_3bth(6));
        // One dan with one tuo cannot fill three places, so the count is C(1,2) = 0; with five tuo
        // it is C(5,2) = 10. With no dan the 胆拖二不同号 count is 0.
        assertEquals(0L, (long) t.GetLotteryInvestNum_dt_3bth(1, 1));
        assertEquals(10L, (long) t.GetLotteryInvestNum_dt_3bth(1, 5));
        assertEquals(0L, (long) t.GetLotteryInvestNum_dt_2bth(0, 5));
        // 6 pairs × 5 singles gives 30 bets.
        assertEquals(30L, (long) t.GetLotteryInvestNum_2thdx(6, 5));
        // 60 is the last count, 30 bets, at 2 yuan each.
        assertEquals(60L, t.GetTotalMoney());
    }
}
