/*
 * Tests the version check and the daily notice that opening the home screen brings up, against the
 * replacement web service whose answers live in Store.data. Each test rewrites the "version" or
 * "notice" entry of that JSON, opens home through Screens.home and reads the dialogs Robolectric
 * recorded. The cases are a newer version that downloads and then asks to install, an unchanged
 * version that shows nothing, a banned version whose refusal exits the app, and a notice shown
 * once a day. The Before and After methods keep and restore the service data so one test's edits
 * do not reach the next.
 */
package britenex.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import britenex.UI.MyDownLoadProgressDailog;
import britenex.android.mainActivity;
import britenex.android.zxyh_detail;
import britenex.helpCenter.help_main;
import android.widget.ListView;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes in the dialog's floating window
public class UpdateTest {
    private JsonObject kept;

    @Before
    public void keepTheServiceFiles() {
        // A deep copy, so the edits serverVersion makes to Store.data leave the kept values
        // unchanged.
        kept = Store.data.deepCopy();
        // Code that asks Environment for the storage state sees MEDIA_MOUNTED in every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void putThemBack() {
        // Each saved top-level key is written back with its kept value, undoing the changes to
        // "version" and "notice".
        for (String key : kept.keySet()) {
            Store.data.add(key, kept.get(key));
        }
    }

    /**
     * Overwrites the fields of the existing "version" object. The notes become a JSON array, which
     * the dialog shows one per line, each followed by a newline.
     */
    private static void serverVersion(int code, String name, String ban, String apk, String... notes) {
        JsonObject v = Store.data.getAsJsonObject("version");
        v.addProperty("code", code);
        v.addProperty("name", name);
        v.addProperty("ban", ban);
        v.addProperty("apk", apk);
        JsonArray lines = new JsonArray();
        Arrays.stream(notes).forEach(lines::add);
        v.add("notes", lines);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionShowsItsNotesAndTheDownloadFetchesTheApkWithProgressThenAsksToInstall() throws Exception {
        // The body is "PK" plus 3000 digits, 3002 bytes in all, so a file with the right length
        // and content proves the whole download arrived.
        String apk = "PK" + "0123456789".repeat(300);
        // Code 2 with name 1.1 is newer than the running 1.0; the empty ban text leaves the
        // version usable.
        serverVersion(2, "1.1", "", apk, "新增资讯大厅", "修复已知问题");
        mainActivity home = Screens.home();
        Dialog update = Screens.dialogWith(R.id.dialog_update_txt_AddFun);
        assertEquals("1.0", text(update, R.id.dialog_update_txt_currentVersion));
        assertEquals("1.1", text(update, R.id.dialog_update_txt_serverVersion));
        assertEquals("新增资讯大厅\n修复已知问题\n", text(update, R.id.dialog_update_txt_AddFun));
        assertEquals(View.GONE, update.findViewById(R.id.dialog_update_txt_showUnable).getVisibility());
        // Under native graphics the text is really measured. Each button must fit its whole text
        // on one line, and the notes must fit within the view's inner height.
        for (int id : new int[]{R.id.dialog_update_update, R.id.dialog_update_cancel, R.id.dialog_update_txt_AddFun}) {
            TextView shown = update.findViewById(id);               // the floating window gives each its whole text
            assertTrue(shown.getText().toString(), shown.getLayout().getHeight() <= shown.getHeight() - shown.getTotalPaddingTop() - shown.getTotalPaddingBottom()
                    && (id == R.id.dialog_update_txt_AddFun || shown.getLineCount() == 1));
        }

        update.findViewById(R.id.dialog_update_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDownLoadProgressDailog);
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent[] install = new Intent[1];
        // The wait keeps reading started intents until one is ACTION_VIEW; install[0] then holds
        // that install intent.
        assertTrue(Host.await(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction())));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        assertArrayEquals(apk.getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
        // After the install is asked, the progress dialog reads 100% and is no longer showing.
        assertEquals("100%", text(progress, R.id.download_progress_precent));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void theSameVersionShowsNoUpdate() {
        // With the service data as kept, no shown dialog may carry an update button.
        Screens.home();
        Host.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull("no update dialog", d.findViewById(R.id.dialog_update_update));
        }
    }

    @Test
    public void aBannedVersionForcesTheUpdateUntilTheBanIsLifted() {
        // Same code and name as the running app, but the ban text makes the dialog show its
        // unusable line.
        serverVersion(1, "1.0", "0+0.9,1+1.0", "PK", "本版本停用");
        mainActivity home = Screens.home();
        Dialog update = Screens.dialogWith(R.id.dialog_update_txt_showUnable);
        assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_update_txt_showUnable).getVisibility());
        assertEquals("本版本停用\n", text(update, R.id.dialog_update_txt_AddFun));
        // declining a banned version closes the app
        assertEquals(0, NoExit.exitCode(() -> {
            // Idling the main looper runs the work the cancel posts; NoExit catches the
            // System.exit it reaches and gives its status, expected to be 0.
            update.findViewById(R.id.dialog_update_cancel).performClick();
            ShadowLooper.idleMainLooper();
        }));

        // lifted on the service: the check of 更多 finds this version the latest
        serverVersion(1, "1.0", "", "PK", "本版本可用");
        // Clears the recorded dialogs, so the next search finds only dialogs shown after this
        // point.
        ShadowDialog.reset();
        home.findViewById(R.id.radio_btn_more).performClick();
        help_main more = Host.next(home);
        // Row 6 of the 更多 list runs the version check by hand; with the ban lifted it shows the
        // no-update dialog with the current version.
        Screens.tapRow((ListView) more.findViewById(R.id.help_main_listview), 6);
        assertEquals("1.0", text(Screens.dialogWith(R.id.dialog_unupdate_txt_Version), R.id.dialog_unupdate_txt_Version));
    }

    @Test
    public void theDailyNoticeShowsOnceADayAndItsButtonOpensTheOfferOfItsId() {
        mainActivity home = Screens.home();
        Dialog notice = Screens.dialogWith(R.id.dialog_activities_txt_title);
        // The notice text from the service data, followed by two newlines.
        assertEquals("新用户注册即可参加活动\n\n", text(notice, R.id.dialog_activities_txt_title));
        notice.findViewById(R.id.dialog_activities_check).performClick();
        zxyh_detail offer = Host.next(home);
        // The offer screen gets the notice's ID as its "ID" extra.
        assertEquals(1, offer.getIntent().getIntExtra("ID", 0));
        // The offer's title arrives after a service call, so the test waits until it is no longer
        // empty.
        Host.await(() -> text(offer, R.id.help_noticeDetail_txt_title).length() > 0);
        assertEquals("新用户注册即送彩金", ((TextView) offer.findViewById(R.id.help_noticeDetail_txt_title)).getText().toString());

        // home again the same day: no notice
        ShadowDialog.reset();
        home.findViewById(R.id.radio_btn_home).performClick();
        mainActivity again = Host.next(home);
        Host.settle();
        // Waits up to one second; null means no notice dialog showed on the second home screen of
        // the same day.
        assertNull(Screens.dialogWithin(R.id.dialog_activities_txt_title, 1000));

        // the next day it shows again, with the day's notice alone
        Store.data.getAsJsonObject("notice").addProperty("text", "周末加奖");
        // Stores an old date as "opendate" in the "firstOpen" preferences, so the next home screen
        // counts as a new day and shows the notice again.
        home.getSharedPreferences("firstOpen", Context.MODE_PRIVATE).edit().putString("opendate", "20000101").commit();
        again.findViewById(R.id.radio_btn_home).performClick();
        Host.next(again);
        assertEquals("周末加奖\n\n", text(Screens.dialogWith(R.id.dialog_activities_txt_title), R.id.dialog_activities_txt_title));
    }

    /**
     * Overload of text that reads a TextView of an activity rather than of a dialog.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
