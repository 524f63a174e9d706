/*
 * Checks the 开奖 tab's list of latest draws against the stub's draw files. drawn derives the
 * expected lotteries from the files under stubs/server/data/draws that hold a history, in
 * ascending id order. The tests expect two sports rows first, then one row per drawn lottery in
 * that order, with titles taken from TITLES. Each row's title, issue and balls are checked, along
 * with two logos, the activities rows start, and the retry strip shown while offline.
 */
package britenex.notice;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import britenex.DrawNotice.Notice_classify;
import britenex.DrawNotice.Notice_jcClassify;
import britenex.DrawNotice.Notice_main;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, so that taps land where a user sees the controls
public class LatestDrawsTest {
    /** The titles and logos that the 开奖 list gives the lotteries. */
    private static final Map<Integer, String> TITLES = new HashMap<>();

    static {
        // Each entry is id:title, split at the colon into key and value.
        String[] t = {"5:双色球", "6:福彩3D", "13:七乐彩", "39:超级大乐透", "62:11选5(老)", "63:排列3", "70:11选5(新)", "74:足彩胜负",
                "75:任选九场", "78:广东11选5", "84:吉林快3", "85:安徽快3", "86:江苏快3", "87:上海11选5", "89:淘宝快3", "90:湖北快3"};
        for (String s : t) {
            TITLES.put(Integer.parseInt(s.split(":")[0]), s.split(":")[1]);
        }
    }

    private Notice_main page;
    private ListView list;

    @Before
    public void openDrawsTab() {
        // Each test opens the tab again from Notice.home() and keeps its list.
        page = Notice.drawsTab(Notice.home());
        list = page.findViewById(R.id.notice_main_list_mian);
    }

    /** The lotteries that have drawn (a draw file with a history), by id. */
    private static List<Integer> drawn() {
        // A TreeSet keeps the ids sorted and unique, so the resulting list gives the order rows
        // are expected in.
        TreeSet<Integer> ids = new TreeSet<>();
        for (String f : new File("stubs/server/data/draws").list()) {
            // File names are the lottery id plus .json, so 62.json gives 62.
            int id = Integer.parseInt(f.replace(".json", ""));
            if (Draws.lottery(id).getAsJsonArray("history").size() > 0) {
                ids.add(id);
            }
        }
        return new ArrayList<>(ids);
    }

    @Test
    public void eachLotteryShowsItsLatestDrawUnderItsTitleAndLogo() {
        List<Integer> ids = drawn();
        List<View> rows = Notice.rows(list);
        // Two sports rows come before the drawn lotteries.
        assertEquals(2 + ids.size(), rows.size());
        assertEquals(Arrays.asList("竞彩足球"), Host.texts(rows.get(0)));
        assertEquals(Arrays.asList("竞彩篮球"), Host.texts(rows.get(1)));
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            View row = rows.get(2 + i);
            JsonObject last = Draws.history(id, 1).get(0);
            assertEquals(TITLES.get(id), Notice.text(row, R.id.notice_mainlist_txt_title));
            assertEquals(last.get("issue").getAsString() + "期", Notice.text(row, R.id.notice_mainlist_txt_issue));
            String number = last.get("number").getAsString();
            // For example 01,02+03 becomes 01 02 03 and splits into three balls; for 74 and 75,
            // split("") cuts the number into single characters, which the screen shows as one
            // spaced text.
            List<String> balls = Host.texts(row.findViewById(R.id.notice_mainlist_layout_ball));
            if (id == 74 || id == 75) {
                // the 14 results as one text, spaced
                assertEquals(Arrays.asList(String.join(" ", number.split(""))), balls);
            } else {
                // red balls, then the blue ones after the '+'
                assertEquals(Arrays.asList(number.replace("+", " ").replace(",", " ").trim().split(" +")), balls);
            }
        }
        // Logos are checked only for lotteries 87 and 5, through the resource id each drawable was
        // created from.
        ImageView logo = rows.get(2 + ids.indexOf(87)).findViewById(R.id.notice_mainlist_img);
        assertEquals(R.drawable.logo_sh11x5, shadowOf(logo.getDrawable()).getCreatedFromResId());
        logo = rows.get(2 + ids.indexOf(5)).findViewById(R.id.notice_mainlist_img);
        assertEquals(R.drawable.logo_ssq, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRowOpensTheHistoryOfItsLotteryAndTheSportsRowsTheirResults() {
        List<Integer> ids = drawn();
        // Rows are offset by the two sports rows; 39's row starts Notice_classify with LotteryID
        // 39, and row 1 starts Notice_jcClassify with 73.
        Notice.tapRow(list, 2 + ids.indexOf(39));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Notice_classify.class.getName(), next.getComponent().getClassName());
        assertEquals(39, next.getIntExtra("LotteryID", 0));
        Notice.tapRow(list, 1);
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(Notice_jcClassify.class.getName(), next.getComponent().getClassName());
        assertEquals(73, next.getIntExtra("LotteryID", 0));
    }

    /** Offline (as Notice_main asks the ConnectivityManager), the tab shows its retry strip; a tap on it once the network is back loads the draws. */
    @Test
    public void offlineTheRetryStripLoadsTheDrawsOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) page.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Host.offline returns the network infos that were up, and they are put back on the
        // ConnectivityManager shadow before the retry.
        NetworkInfo[] up = Host.offline();
        // The tab's radio button starts another Notice_main, which comes up while offline.
        page.findViewById(R.id.radio_btn_OpenData).performClick();
        Notice_main offline = Host.next(page);
        Notice.closeDialogs();                                      // 当前网络连接不可用: 关闭
        View retry = offline.findViewById(R.id.notice_main_layout_network);
        assertEquals(Arrays.asList("网络不可用，点此重试"), Host.texts(retry));
        ListView draws = offline.findViewById(R.id.notice_main_list_mian);
        // While offline the list holds no items at all, not even the sports rows.
        assertEquals(0, draws.getAdapter().getCount());

        for (NetworkInfo info : up) {
            shadowOf(cm).setNetworkInfo(info.getType(), info);
        }
        // A touch at the strip's laid-out place rather than performClick, so the tap must reach it
        // where it is drawn.
        Host.touch(offline, retry);
        // More than two items means draws have arrived beyond the two sports rows.
        Host.await(() -> draws.getAdapter().getCount() > 2);
        assertEquals(2 + drawn().size(), Notice.rows(draws).size());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
