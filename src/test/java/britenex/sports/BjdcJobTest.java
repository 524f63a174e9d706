/*
 * Opens 北京单场 through Sports.open(7), picks one result in each of two matches, and follows the
 * order screen until a scheme with lottery id 45 reaches Store. The static Bjdc_main.dataList is
 * polled until it holds matches before any row is tapped.
 */
package britenex.sports;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import britenex.Lottery.Bjdc_listNumber;
import britenex.Lottery.Bjdc_main;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 北京单场: the matches of GetBeijingVictory, picks on the list, the order screen, InitiateBjdcScheme. */
@RunWith(RobolectricTestRunner.class)
public class BjdcJobTest {
    @Test
    public void pickTwoMatchesAndBetThemAsTwoInOne() {
        Bjdc_main main = Sports.open(7);
        assertTrue(Host.await(() -> !Bjdc_main.dataList.isEmpty()));
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains("皇马( -1 )"));
        // One pick in each of two matches makes a single 2串1 bet of 2 yuan.
        Sports.click(main, "阿森纳", R.id.bjdc_mainlist_layout_win);
        Sports.click(main, "皇马", R.id.bjdc_mainlist_layout_lose);
        assertEquals("2", Host.text(main, R.id.bjdc_main_txt_CountMoney));
        assertEquals("2", Host.text(main, R.id.bjdc_main_txt_fs));

        main.findViewById(R.id.bjdc_main_txt_mainConfirm).performClick();
        Bjdc_listNumber order = Host.next(main);
        assertEquals("2串1", Host.text(order, R.id.jczq_listnumber_playway));
        // 2.43 (阿森纳 胜) x 1.97 (皇马 负) x 2 yuan x 65%
        assertEquals("￥6.22", Host.text(order, R.id.jczq_listnumber_txt_expectBoundle));

        // The user starts with 100 yuan, and the 2-yuan bet leaves 98.
        JsonObject user = Sports.user("sports_bd", 100);
        Sports.login(order, R.id.jczq_listnumber_Txt_Confirm, "sports_bd");
        order.findViewById(R.id.jczq_listnumber_Txt_Confirm).performClick();
        // The scheme is awaited by its lottery id, because the last scheme in Store may belong to
        // another test.
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 45));
        JsonObject scheme = Sports.lastScheme();
        assertEquals("001:[胜]/002:[负]", scheme.get("lotteryNumber").getAsString());
        assertEquals("2x1", scheme.get("ggtypes").getAsString());
        assertEquals(98.0, Store.balance(user), 0.001);
        // After submission the order screen's total returns to 0.
        assertTrue(Host.await(() -> "0".equals(Host.text(order, R.id.jczq_ListNumber_Txt_CountMoney))));
    }
}
