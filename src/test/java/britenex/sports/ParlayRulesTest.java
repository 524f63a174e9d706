package britenex.sports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import britenex.Parlay.parlay_chuan;
import britenex.myClass.PlayWays;

import static org.junit.Assert.assertEquals;

/** The rules the 竞彩/北单 order screens rest on: pass types, bet counts and the expected bonus. */
@RunWith(RobolectricTestRunner.class)
public class ParlayRulesTest {
    private final parlay_chuan chuan = new parlay_chuan();

    @Test
    public void passTypesOfferKInOneUpToTheMatchesAndGiveTheirCodes() {
        // 3 matches picked: 2串1 and 3串1; 北单 adds 单关 first
        assertEquals(Arrays.asList("2串1", "3串1"), Arrays.asList(PlayWays.hh_ways[3 - 2]));
        assertEquals(Arrays.asList("单关", "2串1", "3串1"), Arrays.asList(PlayWays.BJDC_Ways[3 - 1]));
        assertEquals("15串1", PlayWays.BJDC_Ways[14][14]);
        assertEquals("AA", PlayWays.GetWaysCode("2串1"));
        assertEquals("AB", PlayWays.GetWaysCode("3串1"));
        assertEquals("AE", PlayWays.GetWaysCode("4串1"));
        assertEquals("BG", PlayWays.GetWaysCode("8串1"));
    }

    @Test
    public void betsAreTheProductsOfThePicksOverEachChosenPass() {
        // picks per match 2, 1, 3
        ArrayList<Integer> picks = new ArrayList<>(Arrays.asList(2, 1, 3));
        // 2串1: 2x1 + 2x3 + 1x3 = 11; 3串1: 6; both: 17
        assertEquals(11, chuan.GetHhtzCombinationZhu(Arrays.asList("2串1"), picks));
        assertEquals(6, chuan.GetHhtzCombinationZhu(Arrays.asList("3串1"), picks));
        assertEquals(17, chuan.GetHhtzCombinationZhu(Arrays.asList("2串1", "3串1"), picks));
        // 单关 counts every pick
        assertEquals(6, chuan.GetHhtzCombinationZhu(Arrays.asList("单关"), picks));
        // a 胆 (2 picks) is in every bet: 3串1 over 胆 + {1, 3, 2} = 2 x (1x3 + 1x2 + 3x2) = 22
        ArrayList<Integer> dan = new ArrayList<>(Arrays.asList(2));
        assertEquals(22, chuan.GetDTHhtzCombinationZhu(Arrays.asList("3串1"), new ArrayList<>(Arrays.asList(1, 3, 2)), dan));
    }

    @Test
    public void expectedBonusMultipliesTheBestSpOfEachMatch() {
        List<Map<String, Object>> matches = new ArrayList<>();
        for (String max : new String[]{"2.00", "1.50", "3.00"}) {
            Map<String, Object> m = new HashMap<>();
            m.put("max", max);
            matches.add(m);
        }
        // 2串1: 2x1.5 + 2x3 + 1.5x3 = 13.5; 3串1: 9
        assertEquals(13.5, chuan.GetExpectTotalBound(matches, Arrays.asList("2串1")), 1e-9);
        assertEquals(22.5, chuan.GetExpectTotalBound(matches, Arrays.asList("2串1", "3串1")), 1e-9);
        assertEquals(6.5, chuan.GetDGExpectBound(matches), 1e-9);
        // 胆 SP 2.0 with 3串1 over {1.5, 3.0, 4.0}: 2 x (4.5 + 6 + 12)
        assertEquals(45.0, chuan.GetDTExpectTotalBound(Arrays.asList(2.0), Arrays.asList(1.5, 3.0, 4.0), Arrays.asList("3串1")), 1e-9);
    }
}
