/*
 * Tests 足彩胜负 and 任选九场, whose lists show one issue's 14 matches. Picks and buttons are hit with
 * Host.touch at their place on screen, through touchAt, instead of performClick. Each test fills
 * in picks and checks the counters. It then opens the order screen, logs in through Sports.login,
 * submits, and checks the stored lotteryNumber and the balance.
 */
package britenex.sports;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import britenex.Lottery.rx9c_listNumber;
import britenex.Lottery.rx9c_main;
import britenex.Lottery.zcsf_listNumber;
import britenex.Lottery.zcsf_main;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 足彩胜负 and 任选九场: the issue and its 14 matches, picks, the order screen and InitiateScheme; picks and buttons are tapped by a finger at their place. */
@RunWith(RobolectricTestRunner.class)
public class ZcJobTest {
    @Test
    public void allFourteenPickedWithOneDoubleIsTwoBets() {
        zcsf_main main = Sports.open(4);
        ListView list = main.findViewById(R.id.zcsf_main_list_main);
        // The rows arrive after the screen opens, so the test waits until all 14 are loaded before
        // touching them.
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14));
        // Confirming with no picks gives a zero-amount toast instead of opening the order screen.
        assertEquals("投注金额不能为0", Host.tapForToast(main, R.id.zcsf_main_txt_mainConfirm));
        for (int i = 0; i < 14; i++) {
            touchAt(main, list, i, R.id.zcsf_mainlist_layout_win);
        }
        // Adding 平 to the second match gives 1 x 2 x 1 ... = 2 bets, or 4 yuan.
        touchAt(main, list, 1, R.id.zcsf_mainlist_layout_tie);
        assertEquals("14", Host.text(main, R.id.zcsf_main_txt_changshu));
        assertEquals("2", Host.text(main, R.id.zcsf_main_txt_fs));
        assertEquals("4", Host.text(main, R.id.zcsf_main_txt_CountMoney));
        Host.touch(main, main.findViewById(R.id.zcsf_main_txt_mainConfirm));
        zcsf_listNumber order = Host.next(main);
        // Multiple 2 doubles the 4 yuan to 8, and a balance of 20 less 8 leaves the 12 checked at
        // the end.
        Host.touch(order, order.findViewById(R.id.zcsf_listnumber_Txt_multipleRight));
        assertEquals("8", Host.text(order, R.id.zcsf_ListNumber_Txt_CountMoney));
        JsonObject user = Sports.user("sports_zc", 20);
        Sports.login(order, R.id.zcsf_listnumber_Txt_Confirm, "sports_zc");
        Host.touch(order, order.findViewById(R.id.zcsf_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 74));
        // 74 is the 足彩胜负 lotteryId, and the fields 2$2$8 match the bets, multiple and amount.
        assertEquals("7402$3(31)333333333333&$2$2$8$0$1$1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(12.0, Store.balance(user), 0.001);
    }

    @Test
    public void doubleTakenBackOnTheOrderScreenIsSentAsSingle() {
        zcsf_main main = Sports.open(4);
        ListView list = main.findViewById(R.id.zcsf_main_list_main);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14));
        for (int i = 0; i < 14; i++) {
            touchAt(main, list, i, R.id.zcsf_mainlist_layout_win);
        }
        touchAt(main, list, 1, R.id.zcsf_mainlist_layout_tie);
        Host.touch(main, main.findViewById(R.id.zcsf_main_txt_mainConfirm));
        zcsf_listNumber order = Host.next(main);
        JsonObject user = Sports.user("sports_zc1", 20);
        Sports.login(order, R.id.zcsf_listnumber_Txt_Confirm, "sports_zc1");
        // Takes back the second match's 平 on the order screen's own list. That leaves one pick per
        // match, sent as a single bet of 2 yuan.
        touchAt(order, order.findViewById(R.id.zcsf_listnumber_list), 1, R.id.zcsf_listnumberitem_txt_tie);
        assertEquals("2", Host.text(order, R.id.zcsf_ListNumber_Txt_CountMoney));
        Host.touch(order, order.findViewById(R.id.zcsf_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 74));
        assertEquals("7401$33333333333333&$1$1$2$0$1$1", Sports.lastScheme().get("lotteryNumber").getAsString());
        // 20 less the 2 yuan single bet.
        assertEquals(18.0, Store.balance(user), 0.001);
    }

    @Test
    public void nineMatchesPickedOneDoubleIsTwoBets() {
        // Tile 5 opens 任选九场.
        rx9c_main main = Sports.open(5);
        ListView list = main.findViewById(R.id.rx9c_main_list_main);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14));
        for (int i = 0; i < 9; i++) {
            // Exactly nine matches are picked, since 任选九场 plays nine of the fourteen.
            touchAt(main, list, i, R.id.rx9c_mainlist_layout_lose);
        }
        // A second pick on the first match makes 2 bets, or 4 yuan, over the same 9 matches.
        touchAt(main, list, 0, R.id.rx9c_mainlist_layout_win);
        assertEquals("9", Host.text(main, R.id.rx9c_main_txt_changshu));
        assertEquals("4", Host.text(main, R.id.rx9c_main_txt_CountMoney));
        Host.touch(main, main.findViewById(R.id.rx9c_main_txt_mainConfirm));
        rx9c_listNumber order = Host.next(main);
        assertEquals("2", Host.text(order, R.id.rx9c_ListNumber_Txt_InvestNum));
        JsonObject user = Sports.user("sports_r9", 20);
        Sports.login(order, R.id.rx9c_listnumber_Txt_Confirm, "sports_r9");
        Host.touch(order, order.findViewById(R.id.rx9c_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 75));
        // 75 is the 任选九场 lotteryId, and the fields 2$1$4 match the bets, multiple and amount.
        assertEquals("7502$(30)00000000-----&$2$1$4$0$1$1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(16.0, Store.balance(user), 0.001);
    }

    /** Scrolls the list to the row at position and lays a finger on the view with the id in it. */
    private static void touchAt(Activity screen, ListView list, int position, int id) {
        // Scrolling makes the row a child view. Children are indexed from the first visible
        // position, so with position 12 and first visible 8, the row is child 4.
        list.setSelection(position);
        Host.settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        Host.touch(screen, row.findViewById(id));
    }
}
