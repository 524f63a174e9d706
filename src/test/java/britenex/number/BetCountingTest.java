/*
 * Calls the bet-count and money methods of the ticket classes for the five number lotteries
 * directly, with no screen involved. GetTotalMoney follows the latest count call on the same
 * object at 2 yuan a bet, as 14 bets giving 28 shows. FormatSelectNumber turns "number|kind"
 * entries into the shown text, or "" when the counts given don't make a bet.
 */
package britenex.number;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import britenex.Parlay.dlt_dismountTicket;
import britenex.Parlay.fc3d_dismountTicket;
import britenex.Parlay.pl3_dismountTicket;
import britenex.Parlay.qlc_dismountTicket;
import britenex.Parlay.ssq_dismountTicket;

import static org.junit.Assert.assertEquals;

/** The bet counts (and money, 2 yuan a bet) that the pick screens show and the bet strings carry. */
@RunWith(RobolectricTestRunner.class)
public class BetCountingTest {
    @Test
    public void ssqCountsCompoundAndDanTuoAndRefusesTooFew() {
        ssq_dismountTicket t = new ssq_dismountTicket();
        assertEquals(1, t.GetLotteryInvestNum(6, 1, 0));
        // 7 red choose 6 times 2 blue choose 1: 7 × 2 = 14.
        assertEquals(14, t.GetLotteryInvestNum(7, 2, 0));
        assertEquals(28, t.GetTotalMoney());
        assertEquals(5, t.GetLotteryInvestNum(5, 1, 2)); // C(5,4)
        assertEquals(0, t.GetLotteryInvestNum(5, 1, 0));
        // Entries tagged |1 print in order and |3 after a plus sign; with a second count of 0 no
        // bet forms and the result is empty.
        assertEquals("01 02 03 04 05 06 +07 ", t.FormatSelectNumber("01|1,02|1,03|1,04|1,05|1,06|1,07|3,", 6, 1, 0));
        assertEquals("", t.FormatSelectNumber("01|1,02|1,03|1,04|1,05|1,06|1,", 6, 0, 0));
    }

    @Test
    public void dltCountsCompoundAndTakesDanTuoOfSixFrontBalls() {
        dlt_dismountTicket t = new dlt_dismountTicket();
        // C(7,5) × C(3,2) = 21 × 3 = 63.
        assertEquals(63, t.GetLotteryInvestNum(7, 3, 0));
        assertEquals(4, t.GetLotteryInvestNum(4, 2, 2)); // C(4,3)
        // Entries tagged |2 print first, closed off by " , ", before the |1 and |3 groups.
        assertEquals("01 02 , 03 04 05 06 +07 08 ",
                t.FormatSelectNumber("01|2,02|2,03|1,04|1,05|1,06|1,07|3,08|3,", 4, 2, 2));
        assertEquals("", t.FormatSelectNumber("01|1,02|1,03|1,04|1,05|1,06|3,", 5, 1, 0));
    }

    @Test
    public void threeDigitGamesCountDirectZuSanAndZuLiu() {
        fc3d_dismountTicket f = new fc3d_dismountTicket();
        pl3_dismountTicket p = new pl3_dismountTicket();
        // Direct picks multiply the digits chosen per place: 2 × 1 × 3 = 6.
        assertEquals(6, f.GetLotteryInvestNum_zhi(2, 1, 3));
        assertEquals(6, p.GetLotteryInvestNum_zhi(2, 1, 3));
        // 组三 with n digits gives n × (n − 1): 4 digits give 12, and a single digit gives 0.
        assertEquals(12, f.GetLotteryInvestNum_zu3(4));
        assertEquals(12, p.GetLotteryInvestNum_zu3(4));
        assertEquals(0, f.GetLotteryInvestNum_zu3(1));
        // 组六 is C(n,3): 4 digits give 4, 2 digits give 0.
        assertEquals(4, f.GetLotteryInvestNum_zu6(4));
        assertEquals(4, p.GetLotteryInvestNum_zu6(4));
        assertEquals(0, p.GetLotteryInvestNum_zu6(2));
    }

    @Test
    public void qlcCountsSevenOfTheBallsPicked() {
        qlc_dismountTicket t = new qlc_dismountTicket();
        assertEquals(1, t.GetLotteryInvestNum(7));
        // C(10,7) = 120 bets, so 240 yuan.
        assertEquals(120, t.GetLotteryInvestNum(10));
        assertEquals(240, t.GetTotalMoney());
        assertEquals(0, t.GetLotteryInvestNum(6));
    }
}
