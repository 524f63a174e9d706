/*
 * Drives the news hall (zjtj_mainList, tile 6 of home page 0) and its article screen against the
 * stub's "news" data. Before each test the default zone is set to Asia/Shanghai, so the shown
 * times match what the asserts expect. A deep copy of the news array is also kept, and after the
 * test that copy and the old zone are put back. The helpers wait for the first page, read rows
 * without the header and footer, and cut each row down to its title. The tests cover paging
 * through the footer, groups and chips, the cache, a chip tapped during a page load, a failed
 * load, pull-to-refresh, and moving between articles.
 */
package britenex.info;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import britenex.android.mainActivity;
import britenex.android.zjtj_mainList;
import britenex.android.zjtj_mainListDetail;
import britenex.helpCenter.help_main;
import britenex.helpCenter.help_notice;
import britenex.helpCenter.help_noticeDetail;
import britenex.stub.Host;
import britenex.stub.InfoMethods;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The default zone from before the test, restored in back().
     */
    private TimeZone zone;
    /**
     * The news array as it was before the test. Tests that add articles would otherwise leave them
     * in the shared InfoMethods.data for later tests.
     */
    private JsonArray news;

    @Before
    public void aPhoneInChina() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // A deep copy is needed: a plain reference would be the very array that
        // pullingDownReloadsWhatTheCacheKept adds to.
        news = InfoMethods.data.getAsJsonArray("news").deepCopy();
    }

    @After
    public void back() {
        TimeZone.setDefault(zone);
        // Adding under an existing key replaces that member, so the saved array takes the place of
        // the changed one.
        InfoMethods.data.add("news", news);
    }

    private static zjtj_mainList hall(mainActivity home) {
        zjtj_mainList hall = Screens.openTile(home, 0, 6);
        // The adapter can still be null just after the screen is built. Its count includes the
        // header and footer views (Screens.rows subtracts them), so a count above two means at
        // least one article has arrived.
        Host.await(() -> list(hall).getAdapter() != null && list(hall).getAdapter().getCount() > 2);
        return hall;
    }

    private static ListView list(zjtj_mainList hall) {
        return (ListView) hall.findViewById(R.id.help_noticezx_listview);
    }

    private static View footer(zjtj_mainList hall) {
        // The footer's text view sits inside the footer row, so the footer itself is the parent,
        // the view that is shown, hidden and clicked.
        return ((View) hall.findViewById(R.id.foot_txt).getParent());
    }

    private static List<String> titles(zjtj_mainList hall) {
        List<String> rows = Screens.rows(list(hall));
        // Screens.rows joins a row's texts with spaces, and titles here have no spaces. So
        // "江苏快三第17期推荐 彩市观察 …" becomes "江苏快三第17期推荐".
        rows.replaceAll(r -> r.split(" ")[0]);
        return rows;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static zjtj_mainListDetail openRow(zjtj_mainList hall, int row) {
        ListView list = list(hall);
        // tapRow uses adapter positions, and those count the header views, so the article index is
        // shifted by the number of headers.
        Screens.tapRow(list, row + list.getHeaderViewsCount());
        zjtj_mainListDetail detail = Host.next(hall);
        // The article loads after the screen opens; a non-empty title means it has arrived.
        Host.await(() -> text(detail, R.id.help_noticeDetail_zxtxt_title).length() > 0);
        return detail;
    }

    @Test
    public void theHallListsPagesOfTheChosenLotteryWithTheMoreFooter() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zjtj_mainList hall = hall(home);
        assertEquals("资讯大厅", text(hall, R.id.top_title));
        // 高频彩 and its first chip, 江苏快三: the first page of 15, newest first, and the footer for more
        assertEquals(View.VISIBLE, hall.findViewById(R.id.sjzx_gpc).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.sjzx_jjc).getVisibility());
        assertTrue(hall.findViewById(R.id.sjzx_jsk3).isSelected());
        // A full first page holds 15 articles, and since more remain the footer is shown.
        assertEquals(15, Screens.rows(list(hall)).size());
        assertEquals("江苏快三第17期推荐 彩市观察 2026-12-03 08:30:00", Screens.rows(list(hall)).get(0));
        assertEquals(1, list(hall).getFooterViewsCount());
        assertEquals(View.VISIBLE, footer(hall).getVisibility());

        // Page 2 brings this chip's last 2 articles, 17 in all. That page is short, so the footer
        // is removed.
        footer(hall).performClick();
        Host.await(() -> Screens.rows(list(hall)).size() == 17);
        assertEquals(Arrays.asList("江苏快三第2期推荐", "江苏快三第1期推荐"), titles(hall).subList(15, 17));
        assertEquals("no more pages", 0, list(hall).getFooterViewsCount());

        // the other groups and chips
        hall.findViewById(R.id.help_noticezx_jjc).performClick();
        Host.await(() -> titles(hall).size() == 2);
        assertEquals(View.VISIBLE, hall.findViewById(R.id.sjzx_jjc).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.sjzx_gpc).getVisibility());
        // Rows in this group keep the author, so each row is cut at its last space before the
        // time, leaving the title and the author.
        assertEquals(Arrays.asList("竞彩足球第2期推荐 绿茵快评", "竞彩足球第1期推荐 绿茵快评"),
                Screens.rows(list(hall)).stream().map(r -> r.substring(0, r.lastIndexOf(" 2026"))).collect(java.util.stream.Collectors.toList()));
        hall.findViewById(R.id.help_noticezx_szc).performClick();
        // The digital group opens on a chip with 4 articles; the next two chips have 3 and 2, all
        // shorter than a page.
        Host.await(() -> titles(hall).size() == 4);
        assertEquals("双色球第4期推荐", titles(hall).get(0));
        hall.findViewById(R.id.sjzx_syydj).performClick();
        Host.await(() -> titles(hall).size() == 3);
        assertEquals(Arrays.asList("十一运夺金第3期推荐", "十一运夺金第2期推荐", "十一运夺金第1期推荐"), titles(hall));
        hall.findViewById(R.id.sjzx_sh11x5).performClick();
        Host.await(() -> titles(hall).size() == 2);
        assertEquals(Arrays.asList("上海11选5第2期推荐", "上海11选5第1期推荐"), titles(hall));
    }

    /** After 十一运夺金's three articles (no footer), 江苏快三's full page from the cache brings the footer back. */
    @Test
    public void aFullCachedPageAfterAShortOneLoadsMore() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zjtj_mainList hall = hall(home);
        hall.findViewById(R.id.sjzx_syydj).performClick();
        Host.await(() -> titles(hall).size() == 3);
        assertEquals(0, list(hall).getFooterViewsCount());
        // There is no wait here: this chip's first page was cached when the hall opened, so the 15
        // rows are there as soon as the click returns.
        hall.findViewById(R.id.sjzx_jsk3).performClick();
        assertEquals(15, titles(hall).size());
        // A full page from the cache must bring back the footer that the short chip had removed.
        assertEquals(1, list(hall).getFooterViewsCount());
        footer(hall).performClick();
        assertTrue(Host.await(() -> titles(hall).size() == 17));
    }

    /** A chip tapped while more of the last chip's articles load lists its own articles alone. */
    @Test
    public void aChipTappedWhileMoreLoadsListsItsOwnArticlesAlone() throws Exception {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zjtj_mainList hall = hall(home);
        // asked tells the test that the page-2 request has reached the service, and answer holds
        // that request until the other chip has been tapped.
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        StubServer server = StubServer.start();
        StubServer.Method news = server.methods.get("GetListNews");
        // Only requests past page 1 block, so other chips' first pages pass straight through to
        // the original method.
        server.methods.put("GetListNews", in -> {
            if (in.get("pageIndex").getAsInt() > 1) {
                asked.countDown();
                try {
                    // The wait is capped at ten seconds, so a test that never releases the request
                    // cannot block the service forever. On interrupt, the interrupt flag is set
                    // again.
                    answer.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return news.call(in);
        });
        try {
            footer(hall).performClick();
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            // Tapped while page 2 of the first chip is held, so the late answer arrives only after
            // the chip has changed.
            hall.findViewById(R.id.sjzx_syydj).performClick();
            answer.countDown();
            assertTrue(Host.await(() -> titles(hall).contains("十一运夺金第1期推荐")));
            // Runs any work still posted, so a late page 2 appended to the list would show in the
            // compare below.
            Host.settle();
            assertEquals(Arrays.asList("十一运夺金第3期推荐", "十一运夺金第2期推荐", "十一运夺金第1期推荐"), titles(hall));
        } finally {
            // Released again here, so a failed assert does not leave the held request waiting out
            // its ten seconds.
            answer.countDown();
            server.methods.put("GetListNews", news);
        }
    }

    /** A chip whose first page fails to come keeps no other chip's articles: tapped again, it shows its own. */
    @Test
    public void aFailedFirstPageCachesNothing() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zjtj_mainList hall = hall(home);
        StubServer server = StubServer.start();
        StubServer.Method news = server.methods.get("GetListNews");
        server.methods.put("GetListNews", in -> {
            // Every news request fails while this replacement is in place.
            throw new IllegalStateException("the service is down");
        });
        try {
            hall.findViewById(R.id.sjzx_syydj).performClick();
            // A failed first page hides the list.
            assertTrue(Host.await(() -> list(hall).getVisibility() == View.GONE));
        } finally {
            server.methods.put("GetListNews", news);
        }
        // The original method is back. The tap must fetch this chip's own articles rather than
        // show anything kept from the chip before.
        hall.findViewById(R.id.sjzx_syydj).performClick();
        assertTrue(Host.await(() -> list(hall).getVisibility() == View.VISIBLE));
        assertEquals("十一运夺金第3期推荐", titles(hall).get(0));
    }

    /** The hall opened offline takes the next tap of its tile, which its singleTask launch hands on as a new intent. */
    @Test
    public void aHallOpenedOfflineTakesItsTileTappedAgain() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        // With Host offline, the hall opens without its data.
        Host.offline();
        Screens.tapRow(Screens.page(home, 0), 6);
        // Built by hand from the started intent; setup() takes it through create, start and
        // resume.
        ActivityController<zjtj_mainList> hall = Robolectric.buildActivity(zjtj_mainList.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Screens.tapRow(Screens.page(home, 0), 6);
        // Handing the second tap's intent to the open hall must not close it.
        hall.newIntent(shadowOf(home).getNextStartedActivity());
        assertFalse(hall.get().isFinishing());
    }

    @Test
    public void pullingDownReloadsWhatTheCacheKept() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        // Opening and closing the hall first fills its cache with the current news.
        hall(home).finish();
        // A copy of an existing article, given a new id, a new title and a later time, which the
        // test expects to show first once fetched.
        JsonObject newest = InfoMethods.data.getAsJsonArray("news").get(0).getAsJsonObject().deepCopy();
        newest.addProperty("id", 99);
        newest.addProperty("title", "江苏快三今日头条");
        newest.addProperty("time", "2026-12-09 09:00");
        InfoMethods.data.getAsJsonArray("news").add(newest);

        zjtj_mainList hall = hall(home);
        // Reopened, the hall shows its cache, which does not have the new article yet.
        assertEquals("江苏快三第17期推荐", titles(hall).get(0));
        pull(list(hall));
        Host.await(() -> titles(hall).get(0).equals("江苏快三今日头条"));
        assertEquals("江苏快三今日头条", titles(hall).get(0));
        // The reload replaces the list with a new first page of 15 rather than adding to it.
        assertEquals(15, titles(hall).size());
    }

    private static void pull(ListView list) {
        // All four events share one down time. The y value goes from 0 to 900 at a fixed x of 10,
        // a long downward drag.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
        Host.settle();
    }

    @Test
    public void anArticleShowsWithPreviousNextAndItsLotteryButton() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zjtj_mainList hall = hall(home);
        zjtj_mainListDetail article = openRow(hall, 0);
        assertEquals("江苏快三第17期推荐", text(article, R.id.help_noticeDetail_zxtxt_title));
        assertEquals("2026-12-03 08:30:00  作者: 彩市观察  已浏览：171次", text(article, R.id.help_noticeDetail_zxtxt_time));
        assertEquals("江苏快三第17期号码走势与推荐。", text(article, R.id.help_noticeDetail_zxtxt_content).trim());
        // The stub's record for this article, at index 16 of the news array, holds the same read
        // count as the screen shows.
        assertEquals(171, InfoMethods.data.getAsJsonArray("news").get(16).getAsJsonObject().get("readCount").getAsInt());

        // Cleared first, so the toast read next is the one from this click.
        ShadowToast.reset();
        // Previous on the newest article has nothing before it. Next then moves to the older
        // article, and previous comes back to this one.
        article.findViewById(R.id.help_noticeDetail_zxtxt_on).performClick();
        assertEquals("已是第一篇！", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.help_noticeDetail_zxtxt_next).performClick();
        Host.await(() -> text(article, R.id.help_noticeDetail_zxtxt_title).equals("江苏快三第16期推荐"));
        article.findViewById(R.id.help_noticeDetail_zxtxt_on).performClick();
        Host.await(() -> text(article, R.id.help_noticeDetail_zxtxt_title).equals("江苏快三第17期推荐"));
        assertEquals("江苏快三第17期推荐", text(article, R.id.help_noticeDetail_zxtxt_title));

        assertEquals("江苏快三投注", text(article, R.id.help_noticeDetail_zxtxt_lotname));
        article.findViewById(R.id.help_noticeDetail_zxtxt_lotname).performClick();
        Intent pick = shadowOf(article).getNextStartedActivity();
        // The lottery button starts that chip's pick screen, with this chip's lottery id of 86.
        assertEquals("britenex.Lottery.K3JS_main", pick.getComponent().getClassName());
        assertEquals(86, pick.getIntExtra("LotteryID", 0));
    }

    @Test
    public void aChipsArticlesNameAndOpenThatChipsLottery() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        // Each row holds the chip's view id name, its label, and the pick screen class that its
        // articles' button starts.
        String[][] chips = {{"sjzx_syydj", "十一运夺金", "britenex.Lottery.syydj_main"}, {"sjzx_sh11x5", "上海11选5", "britenex.Lottery.Sh11x5_main"}};
        zjtj_mainList hall = hall(home);
        for (String[] chip : chips) {
            TextView tab = (TextView) hall.findViewById(hall.getResources().getIdentifier(chip[0], "id", hall.getPackageName()));
            assertEquals(chip[1], tab.getText().toString());
            tab.performClick();
            // Waits until the list has switched to the tapped chip's articles.
            Host.await(() -> titles(hall).get(0).startsWith(chip[1]));
            zjtj_mainListDetail article = openRow(hall, 0);
            assertTrue(text(article, R.id.help_noticeDetail_zxtxt_title).startsWith(chip[1]));
            assertEquals(chip[1] + "投注", text(article, R.id.help_noticeDetail_zxtxt_lotname));
            article.findViewById(R.id.help_noticeDetail_zxtxt_lotname).performClick();
            assertEquals(chip[2], shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNoticeAndAnArticleOfTheSameIdEachShowTheirOwn() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        home.findViewById(R.id.radio_btn_more).performClick();
        help_main more = Host.next(home);
        Screens.tapRow((ListView) more.findViewById(R.id.help_main_listview), 7);
        help_notice notices = Host.next(more);
        ListView list = (ListView) notices.findViewById(R.id.help_notice_listview);
        Host.await(() -> list.getAdapter().getCount() == 2);
        Screens.tapRow(list, 1);
        help_noticeDetail notice = Host.next(notices);
        Host.await(() -> text(notice, R.id.help_noticeDetail_txt_title).equals("系统维护公告"));

        zjtj_mainList hall = hall(home);
        // Row 6 holds article 11. Per the test's name, the notice opened above has the same id,
        // and the article screen must show the article, not the notice.
        assertEquals("江苏快三第11期推荐", titles(hall).get(6));
        zjtj_mainListDetail article = openRow(hall, 6);
        assertEquals(11, article.getIntent().getIntExtra("ID", 0));
        assertEquals("江苏快三第11期推荐", text(article, R.id.help_noticeDetail_zxtxt_title));
    }
}
