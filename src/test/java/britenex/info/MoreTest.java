/*
 * Drives the 更多 screen as a logged-out user under Robolectric. more() clears the start dialogs and
 * opens the screen from the home tab, and openRow taps one of its rows and takes the screen that
 * follows. Each test starts from a new home, because Screens.home clears the user data first. The
 * tests check the rows and where they lead, the three asset pages, the settings kept in the "Set"
 * preferences and how they gate a pick screen's accelerometer listener, the notices from the stub
 * service, and the exit question.
 */
package britenex.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import britenex.ActivityDialog.ShareDialog;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.android.register;
import britenex.helpCenter.help_Set;
import britenex.helpCenter.help_main;
import britenex.helpCenter.help_notice;
import britenex.helpCenter.help_noticeDetail;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Closes the start dialogs before tapping the tab, so no dialog left from the start is still
     * shown over the screen that opens.
     */
    private static help_main more() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        home.findViewById(R.id.radio_btn_more).performClick();
        return Host.next(home);
    }

    private static ListView rows(help_main more) {
        return (ListView) more.findViewById(R.id.help_main_listview);
    }

    /**
     * Generic, so each caller names the screen it expects. A wrong screen fails as a
     * ClassCastException where the result is assigned, as with help_Set below.
     */
    private static <T extends Activity> T openRow(help_main more, int row) {
        Screens.tapRow(rows(more), row);
        return Host.next(more);
    }

    @Test
    public void loggedOutTheRowsHoldLoginAndRegisterAndEachRowOpensItsScreen() {
        help_main more = more();
        assertEquals("更多", Host.text(more, R.id.top_title));
        // The order is what openRow's positions rely on. Row 3 is login and row 4 is register only
        // while logged out.
        assertEquals(Arrays.asList("关于一定牛", "玩法介绍", "使用帮助和代购声明", "会员登录", "新用户注册", "设置",
                "软件版本检测和更新", "活动公告", "分享", "退出软件"), Screens.rows(rows(more)));
        // Every tap starts from the same help_main, so each check depends only on the row's
        // position.
        assertTrue(openRow(more, 3) instanceof login);
        assertTrue(openRow(more, 4) instanceof register);
        assertTrue(openRow(more, 5) instanceof help_Set);
        assertTrue(openRow(more, 7) instanceof help_notice);
        assertTrue(openRow(more, 8) instanceof ShareDialog);
    }

    @Test
    public void aboutPlayRulesAndHelpShowTheirPages() throws Exception {
        help_main more = more();
        String[][] pages = {{"关于一定牛", "about.html", "help_about_webview_main"}, {"玩法介绍", "play.html", "help_myhelp_webview_main"},
                {"使用帮助和代购声明", "help.html", "help_myhelp_webview_main"}};
        // The index into pages is also the row that is tapped, so pages must keep the order of the
        // list's first three rows.
        for (int row = 0; row < 3; row++) {
            Activity page = openRow(more, row);
            // Looked up by name, because the id differs between pages: the play page and the help
            // page share one id and the about page has its own.
            WebView web = (WebView) page.findViewById(page.getResources().getIdentifier(pages[row][2], "id", page.getPackageName()));
            assertEquals("file:///android_asset/" + pages[row][1], shadowOf(web).getLastLoadedUrl());
            // Also reads the asset file itself and checks that its title is the row's label. A URL
            // that is right but points to a swapped file would fail here.
            assertTrue(asset(page, pages[row][1]).contains("<title>" + pages[row][0] + "</title>"));
        }
    }

    /**
     * Reads the whole asset as UTF-8. Try-with-resources closes the stream even when reading
     * throws.
     */
    static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theSettingsAreKeptAndThePickScreensShakeFollowsThem() {
        help_main more = more();
        help_Set set = openRow(more, 5);
        CheckBox shake = (CheckBox) set.findViewById(R.id.helpcenter_set_chk_VibreteSelect);
        assertEquals("摇一摇机选号码", shake.getText().toString());
        assertTrue("on from the start", shake.isChecked());
        shake.performClick();
        ((CheckBox) set.findViewById(R.id.helpcenter_set_chk_SendSMS)).performClick();
        // Each box is stored as an int, 1 or 0, under its own key. The default of -1 would show
        // that a key was never written. ShakeRandom stays 1 because only the other two boxes were
        // clicked.
        assertEquals(0, set.getSharedPreferences("Set", 0).getInt("VibrateSelect", -1));
        assertEquals(0, set.getSharedPreferences("Set", 0).getInt("SendSMS", -1));
        assertEquals(1, set.getSharedPreferences("Set", 0).getInt("ShakeRandom", -1));

        // A new help_Set reads its states back from the preferences: email and shake-random on,
        // SMS and vibrate off.
        help_Set again = openRow(more, 5);
        assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(
                ((CheckBox) again.findViewById(R.id.helpcenter_set_chk_SendEmail)).isChecked(),
                ((CheckBox) again.findViewById(R.id.helpcenter_set_chk_SendSMS)).isChecked(),
                ((CheckBox) again.findViewById(R.id.helpcenter_set_chk_VibreteSelect)).isChecked(),
                ((CheckBox) again.findViewById(R.id.helpcenter_set_chk_ShakeRandom)).isChecked()));

        // a pick screen (双色球) listens for shakes only while the box is on
        SensorManager sensors = (SensorManager) more.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager has no sensors until one is added. Without the
        // accelerometer, the empty-listener check below would pass for the wrong reason.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity ssq = Screens.openTile(Screens.home(), 2, 1);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        ssq.finish();
        ((CheckBox) openRow(more, 5).findViewById(R.id.helpcenter_set_chk_VibreteSelect)).performClick();
        Screens.openTile(Screens.home(), 2, 1);
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void noticesListFromTheServiceAndEachOpensItsDetailAlsoFromTheCache() {
        help_main more = more();
        help_notice notices = openRow(more, 7);
        ListView list = (ListView) notices.findViewById(R.id.help_notice_listview);
        // The list fills only after the service answers, so the test waits for both rows.
        Host.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("[公告] 关于调整竞彩足球截止时间的公告 26-12-06", "[公告] 系统维护公告 26-12-02"), Screens.rows(list));

        // The same notice is opened twice: the second pass is meant to read what the first one
        // cached, and both must show the same title, date and content.
        for (int time = 0; time < 2; time++) {
            Screens.tapRow(list, 1);
            help_noticeDetail detail = Host.next(notices);
            Host.await(() -> Host.text(detail, R.id.help_noticeDetail_txt_content).length() > 0);
            // The message names the pass, so a failure shows whether the fetched read or the
            // cached read was wrong.
            assertEquals("read " + time, "系统维护公告", Host.text(detail, R.id.help_noticeDetail_txt_title));
            assertEquals("2026-12-02", Host.text(detail, R.id.help_noticeDetail_txt_time));
            assertEquals("本周日凌晨2点至4点系统维护，期间暂停购彩。", Host.text(detail, R.id.help_noticeDetail_txt_content).trim());
        }
    }

    @Test
    public void exitAsksFirst() {
        help_main more = more();
        // Row 9 is exit; the negative button is the one that cancels.
        Screens.tapRow(rows(more), 9);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出一定牛彩票？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Settling runs the work that was posted, so a finish started by the button would show in
        // isFinishing.
        Host.settle();
        assertFalse(more.isFinishing());
    }
}
