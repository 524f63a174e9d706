package britenex.sports;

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

/** 足彩胜负 and 任选九场: the issue and its 14 matches, picks, the order screen and InitiateScheme. */
@RunWith(RobolectricTestRunner.class)
public class ZcJobTest {
    @Test
    public void allFourteenPickedWithOneDoubleIsTwoBets() {
        zcsf_main main = Sports.open(4);
        ListView list = main.findViewById(R.id.zcsf_main_list_main);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14));
        for (int i = 0; i < 14; i++) {
            Sports.clickAt(list, i, R.id.zcsf_mainlist_layout_win);
        }
        Sports.clickAt(list, 1, R.id.zcsf_mainlist_layout_tie);
        assertEquals("14", Host.text(main, R.id.zcsf_main_txt_changshu));
        assertEquals("2", Host.text(main, R.id.zcsf_main_txt_fs));
        assertEquals("4", Host.text(main, R.id.zcsf_main_txt_CountMoney));
        main.findViewById(R.id.zcsf_main_txt_mainConfirm).performClick();
        zcsf_listNumber order = Host.next(main);
        order.findViewById(R.id.zcsf_listnumber_Txt_multipleRight).performClick();
        assertEquals("8", Host.text(order, R.id.zcsf_ListNumber_Txt_CountMoney));
        JsonObject user = Sports.user("sports_zc", 20);
        Sports.login(order, R.id.zcsf_listnumber_Txt_Confirm, "sports_zc");
        order.findViewById(R.id.zcsf_listnumber_Txt_Confirm).performClick();
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 74));
        assertEquals("7402$3(31)333333333333&$2$2$8$0$1$1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(12.0, Store.balance(user), 0.001);
    }

    @Test
    public void nineMatchesPickedOneDoubleIsTwoBets() {
        rx9c_main main = Sports.open(5);
        ListView list = main.findViewById(R.id.rx9c_main_list_main);
        assertTrue(Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 14));
        for (int i = 0; i < 9; i++) {
            Sports.clickAt(list, i, R.id.rx9c_mainlist_layout_lose);
        }
        Sports.clickAt(list, 0, R.id.rx9c_mainlist_layout_win);
        assertEquals("9", Host.text(main, R.id.rx9c_main_txt_changshu));
        assertEquals("4", Host.text(main, R.id.rx9c_main_txt_CountMoney));
        main.findViewById(R.id.rx9c_main_txt_mainConfirm).performClick();
        rx9c_listNumber order = Host.next(main);
        assertEquals("2", Host.text(order, R.id.rx9c_ListNumber_Txt_InvestNum));
        JsonObject user = Sports.user("sports_r9", 20);
        Sports.login(order, R.id.rx9c_listnumber_Txt_Confirm, "sports_r9");
        order.findViewById(R.id.rx9c_listnumber_Txt_Confirm).performClick();
        assertTrue(Host.await(() -> Sports.lastScheme() != null && Sports.lastScheme().get("lotteryId").getAsInt() == 75));
        assertEquals("7502$(30)00000000-----&$2$1$4$0$1$1", Sports.lastScheme().get("lotteryNumber").getAsString());
        assertEquals(16.0, Store.balance(user), 0.001);
    }
}
