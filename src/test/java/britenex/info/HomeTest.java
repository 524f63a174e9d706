/*
 * Checks the home screen mainActivity in three ways. The three-page ViewPager and its three title
 * texts must move together, and each tile on each page must start the screen its title names. Back
 * must ask before leaving, and leaving must remove the app's database, finish the activity and
 * clear the ongoing notification. Each test builds home with Screens.home and first closes any
 * start-up dialogs with Screens.closeDialogs. The exit path runs inside NoExit.exitCode, which
 * returns the code passed to the process exit so the test can go on after it.
 */
package britenex.info;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import britenex.android.mainActivity;
import britenex.myClass.dbHelper;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void theThreePagesAndTheirTitlesSwitchTogether() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpagerLayout);
        int[] titles = {R.id.main_txt_jjc, R.id.main_txt_gpc, R.id.main_txt_szc};
        // Home opens on the middle page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertMarked(home, titles, 1);
        // Visiting 0, 2 and then 1 again means each title is marked and unmarked at least once.
        for (int page : new int[]{0, 2, 1}) {
            home.findViewById(titles[page]).performClick();
            Host.settle();
            assertEquals(page, pager.getCurrentItem());
            assertMarked(home, titles, page);
        }
        // a swipe to the next page marks its title too
        pager.setCurrentItem(2);
        Host.settle();
        // A page change not caused by a title tap must still move the mark.
        assertMarked(home, titles, 2);
    }

    /**
     * Only the title of page may have bg_color_text_press, and every other title must have
     * text_main_color, so two marked titles fail as well.
     */
    private static void assertMarked(mainActivity home, int[] titles, int page) {
        for (int i = 0; i < titles.length; i++) {
            int color = ((TextView) home.findViewById(titles[i])).getCurrentTextColor();
            int want = home.getResources().getColor(i == page ? R.color.bg_color_text_press : R.color.text_main_color);
            assertEquals("title " + i + " on page " + page, want, color);
        }
    }

    @Test
    public void eachOfTheTwentyFiveTilesOpensTheScreenOfItsTitle() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        // Each expected line is the title and the class without the britenex. prefix, plus
        // LotteryID and PlayName for tiles that carry LotteryID. The three 快三 tiles that share
        // K3JS_main differ only by 86, 90 and 89.
        String[][] want = {
                {"最新优惠 android.zxyh_main", "竞彩足球 Lottery.jczq_main", "竞彩篮球 Lottery.jclq_main", "彩票秘籍 android.cpmj_main",
                        "足彩胜负 Lottery.zcsf_main", "任选九场 Lottery.rx9c_main", "资讯大厅 android.zjtj_mainList",
                        "北京单场 Lottery.Bjdc_main", "比分直播 scores.LiveScore"},
                {"吉林快三 Lottery.k3_main", "江苏快三 Lottery.K3JS_main 86 江苏快三", "安徽快三 Lottery.k3AH_main",
                        "湖北快三 Lottery.K3JS_main 90 湖北快三", "淘宝快三 Lottery.K3JS_main 89 淘宝快三", "11选5(新) Lottery.jx11x5_main",
                        "11选5(老) Lottery.syydj_main", "11选5(广) Lottery.gd11x5_main", "11选5(申) Lottery.Sh11x5_main"},
                {"最新优惠 android.zxyh_main", "2元500万 Lottery.ssq_main", "3元1000万 Lottery.dlt_main", "彩票秘籍 android.cpmj_main",
                        "福彩3D Lottery.fc3d_main", "排列3 Lottery.pl3_main", "七乐彩 Lottery.qlc_main"}};
        for (int page = 0; page < 3; page++) {
            List<String> got = new ArrayList<>();
            // The pages hold 9, 9 and 7 tiles, and the list comparison fails on any extra or
            // missing tile.
            int count = Screens.page(home, page).getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                // The title is the tile view's texts joined by spaces, read before the tap.
                String title = String.join(" ", Host.texts(Screens.page(home, page).getAdapter().getView(i, null, Screens.page(home, page))));
                Intent started = Screens.tapTile(home, page, i);
                assertNotNull(title + " started nothing", started);
                // Dropping the britenex. prefix gives targets such as Lottery.jczq_main.
                String target = started.getComponent().getClassName().replace("britenex.", "");
                if (started.hasExtra("LotteryID")) {
                    target += " " + started.getIntExtra("LotteryID", 0) + " " + started.getStringExtra("PlayName");
                }
                got.add(title + " " + target);
            }
            assertEquals(Arrays.asList(want[page]), got);
        }
    }

    @Test
    public void backAsksToLeaveAndLeavingClearsTheDatabaseClosesEveryScreenAndTheNotification() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 must be posted while the app runs; its removal is checked at the end.
        assertNotNull("ongoing notification while the app runs", shadowOf(nm).getNotification(0));
        // Creating a probe table makes sure britenex_db exists on disk, so its deletion on leaving
        // can be seen.
        new dbHelper(home).CreateTable("create table if not exists info_probe (id integer)", new dbHelper(home));
        assertTrue(home.getDatabasePath("britenex_db").exists());

        // Back asks first; 取消 keeps the app as it was
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出一定牛彩票？", shadowOf(ask).getMessage().toString());
        // The negative button is 取消.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        // 确认 leaves: the process end (System.exit) is stopped here, all that comes before it is done
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        // exitCode runs the block and returns the exit code the app asked for, which must be 0.
        // Idling the main looper runs any work the click posted before the checks.
        assertEquals(0, NoExit.exitCode(() -> {
            leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }));
        // Leaving deletes the database file, finishes home and cancels notification 0.
        assertFalse(home.getDatabasePath("britenex_db").exists());
        assertTrue(home.isFinishing());
        assertEquals(null, shadowOf(nm).getNotification(0));
    }
}
