/*
 * Drives the 开奖 popup of the 快三 pick screens: each test opens a pick screen through Host.tile,
 * uses popup to tap the button and then one popup entry, and checks the screen that entry starts.
 * 近期开奖 is checked through the LotteryID extra of the started intent and the draw rows that screen
 * loads. 我的投注 leads to the bet list; for 江苏, picks made beforehand travel with it and are
 * submitted into Store.schemes. Each test starts logged out and logs in itself when it needs a
 * user.
 */
package britenex.k3;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import britenex.DrawNotice.Notice_classify;
import britenex.Lottery.K3JS_listNumber;
import britenex.Lottery.K3JS_main;
import britenex.Lottery.k3_listNumber;
import britenex.Lottery.k3_main;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 开奖 popup of the 快三 pick screens: 近期开奖 and 我的投注. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so the layout and a finger's taps fall where the pictures show them
public class K3PopupTest {
    /**
     * Runs before each test, so a login made by one test never carries into the next.
     */
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /** Taps the 开奖 button (a finger, at its place) and then one of its popup's two entries. */
    private static void popup(Activity a, int button, int entry) {
        // A real touch at the button's place, so the popup only appears if the button is hit where
        // the layout puts it.
        Host.touch(a, a.findViewById(button));
        // Takes the most recent popup known to the application shadow; this relies on the touch
        // above having shown one.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(entry).performClick();
        // Lets posted work run, so the entry's started activity is recorded before the caller
        // looks for it.
        Host.settle();
    }

    /** 吉林快三: 近期开奖 lists 吉林快3's draws, newest first; 我的投注 opens its (empty) bet list on the current issue. */
    @Test
    public void jilinPopupOpensTheDrawsAndTheBetList() {
        k3_main a = Host.tile(1, K3.JL);
        popup(a, R.id.k3_main_txt_CheckResult, R.id.popupwindow_opennumber_txt_jqkj);
        // getNextStartedActivity removes this intent, so the later Host.next on the same screen
        // finds the bet list and not the draw list.
        Intent draws = shadowOf(a).getNextStartedActivity();
        assertEquals(84, draws.getExtras().getInt("LotteryID"));
        Notice_classify notice = Host.start(draws);
        ListView rows = notice.findViewById(R.id.notice_classify_list_main);
        String last = Draws.history(84, 1).get(0).get("issue").getAsString();
        // The draw rows load asynchronously, so the test waits until the newest issue appears.
        assertTrue(Host.await(() -> Host.texts(rows).contains(last)));
        assertEquals("吉林快三开奖数据", Host.text(notice, R.id.notice_classify_txt_title));
        popup(a, R.id.k3_main_txt_CheckResult, R.id.popupwindow_opennumber_txt_wdtz);
        k3_listNumber list = Host.next(a);
        String issue = Draws.current(84).get("issue").getAsString();
        assertTrue(Host.await(() -> Host.text(list, R.id.k3_ListNumber_txt_issue).equals(issue)));
        // No numbers were picked on this screen, so the list opens empty and its total is 0.
        assertEquals("0", Host.text(list, R.id.k3_ListNumber_Txt_CountMoney));
    }

    /** 江苏快三: 二不同号 1,2 taken to the bet list through 我的投注, then submitted under 江苏 (86). */
    @Test
    public void jiangsuPicksGoThroughMyBetsAndAreSubmitted() throws Exception {
        // A balance of 10 leaves room for the 2 yuan bet and makes the debit easy to check.
        String user = Host.login("k3js", 10);
        K3JS_main a = Host.tile(1, K3.JS);
        K3.play(a, R.id.k3js_main_txt_ChangePlay, R.id.k3_plays_2bth);
        K3.cell(a, R.id.k3js_main_GridView_rx, 0);
        K3.cell(a, R.id.k3js_main_GridView_rx, 1);
        // Two cells of 二不同号 make one bet of 2 yuan.
        assertEquals("2", Host.text(a, R.id.k3js_main_CountMoney));
        popup(a, R.id.k3js_main_txt_CheckResult, R.id.popupwindow_opennumber_txt_wdtz);
        K3JS_listNumber list = Host.next(a);
        assertTrue(Host.await(() -> Host.text(list, R.id.k3js_ListNumber_txt_issue).equals(Draws.current(86).get("issue").getAsString())));
        // One row shows that the pick was carried from the pick screen to the list.
        assertEquals(1, ((ListView) list.findViewById(R.id.k3js_list_listnumber)).getAdapter().getCount());
        assertEquals("2", Host.text(list, R.id.k3js_ListNumber_Txt_CountMoney));
        // The count before submitting lets the await below detect the new scheme.
        int before = Store.schemes.size();
        Host.touch(list, list.findViewById(R.id.k3js_listnumber_Txt_Confirm));
        assertTrue(Host.await(() -> Store.schemes.size() > before));
        JsonObject s = Store.schemes.get(Store.schemes.size() - 1);
        assertEquals(user, Store.str(s, "userName"));
        assertEquals(86, s.get("lotteryId").getAsInt());
        assertEquals("8607$1,2$1$1$2$0$1$1", s.get("lotteryNumber").getAsString());
        // 10 yuan minus the 2 yuan bet leaves 8.
        assertEquals(8.0, Store.balance(Store.user(user)), 0.001);
    }
}
