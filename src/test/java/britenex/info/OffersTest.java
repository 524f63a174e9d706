/*
 * Drives the offers list (zxyh_main, tile 0 of home page 0) and its detail screen against the stub
 * service's "affiches" data. list() hands over the list only once its adapter has rows. The cache
 * test and the equals-sign test change InfoMethods.data and put a deep copy back in finally, so
 * later tests see the offers as they were.
 */
package britenex.info;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import britenex.android.mainActivity;
import britenex.android.zxyh_detail;
import britenex.android.zxyh_main;
import britenex.stub.Host;
import britenex.stub.InfoMethods;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private static ListView list(zxyh_main offers) {
        ListView list = (ListView) offers.findViewById(R.id.help_notice_listview);
        Host.await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theOffersListFromTheServiceAndEachOpensItsDetail() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zxyh_main offers = Screens.openTile(home, 0, 0);
        assertEquals("最新优惠", text(offers, R.id.top_title));
        ListView list = list(offers);
        // The middle title is shortened with an ellipsis in its row and shown in full in the
        // detail.
        assertEquals(Arrays.asList("[优惠活动] 充值满百元送十元 26-12-08", "[优惠活动] 双色球加奖活动火热进行中，单注... 26-12-05",
                "[优惠活动] 新用户注册即送彩金 26-12-01"), Screens.rows(list));

        Screens.tapRow(list, 1);
        zxyh_detail detail = Host.next(offers);
        // The detail fills only after it opens, so the test waits for its title.
        Host.await(() -> text(detail, R.id.help_noticeDetail_txt_title).length() > 0);
        assertEquals("双色球加奖活动火热进行中，单注最高加奖一百万元", text(detail, R.id.help_noticeDetail_txt_title));
        assertEquals("2026-12-05", text(detail, R.id.help_noticeDetail_txt_time));
        assertEquals("活动期间购买双色球，中奖即可获得加奖。", text(detail, R.id.help_noticeDetail_txt_content).trim());
    }

    @Test
    public void theListAndTheDetailAreReadFromTheirCacheFirst() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        zxyh_main first = Screens.openTile(home, 0, 0);
        Screens.tapRow(list(first), 2);
        zxyh_detail detail = Host.next(first);
        Host.await(() -> text(detail, R.id.help_noticeDetail_txt_title).length() > 0);

        // the service changes; within the cache's half hour the screens show what they kept
        JsonArray affiches = InfoMethods.data.getAsJsonArray("affiches");
        // A deep copy taken before the service data changes, restored in finally even when an
        // assert fails.
        JsonArray kept = affiches.deepCopy();
        try {
            // Adds a fourth offer and renames the first. A fresh fetch would show four rows and
            // the new title, so three rows and the old texts prove the cache was read.
            JsonObject newer = affiches.get(0).getAsJsonObject().deepCopy();
            newer.addProperty("ID", 4);
            newer.addProperty("DateTime", "2026-12-09");
            affiches.add(newer);
            affiches.get(0).getAsJsonObject().addProperty("Title", "改过的标题");

            zxyh_main again = Screens.openTile(home, 0, 0);
            assertEquals(3, list(again).getAdapter().getCount());
            Screens.tapRow(list(again), 2);
            // There is no wait here, because the detail is expected to come from its cache at
            // once.
            zxyh_detail cached = Host.next(again);
            assertEquals("新用户注册即送彩金", text(cached, R.id.help_noticeDetail_txt_title));
            assertEquals("新用户注册并完善资料即可参加活动，彩金当日到账。", text(cached, R.id.help_noticeDetail_txt_content).trim());
        } finally {
            InfoMethods.data.add("affiches", kept);
        }
    }

    @Test
    public void aTitleWithAnEqualsSignShowsTheSameFromTheCache() {
        JsonArray affiches = InfoMethods.data.getAsJsonArray("affiches");
        JsonArray kept = affiches.deepCopy();
        try {
            for (int i = 0; i < affiches.size(); i++) {
                // Gives the first offer of NewType "1" a title containing '='; break stops after
                // that one.
                if ("1".equals(Store.str(affiches.get(i).getAsJsonObject(), "NewType"))) {
                    affiches.get(i).getAsJsonObject().addProperty("Title", "充值满100=送10元");
                    break;
                }
            }
            mainActivity home = Screens.home();
            Screens.closeDialogs();
            // The first opening fetches from the service and the second reads the cache. Equal
            // rows show that the '=' title comes back from the cache unchanged.
            List<String> fetched = Screens.rows(list(Screens.openTile(home, 0, 0)));
            assertTrue(fetched.toString(), fetched.stream().anyMatch(row -> row.contains("充值满100=送10元")));
            assertEquals(fetched, Screens.rows(list(Screens.openTile(home, 0, 0))));
        } finally {
            InfoMethods.data.add("affiches", kept);
        }
    }
}
