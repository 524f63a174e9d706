/*
 * Drives the tips screen behind the fourth tile of the third home page through its five tabs. Each
 * tab must list ten tips, and each row must start a page for the bundled asset named after the tab
 * and the row, titled with the row's tip. The test then opens one tip for real and checks the
 * detail screen's title and the URL its WebView loaded.
 */
package britenex.info;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import britenex.android.cpmj_detail;
import britenex.android.cpmj_main;
import britenex.android.mainActivity;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void eachOfTheFiveTabsListsItsTipsAndEachRowOpensItsPage() throws Exception {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        // Page and position count from zero, so this is the fourth tile of the third page.
        cpmj_main tips = Screens.openTile(home, 2, 3);
        // The same ListView serves every tab; a tab click only changes what its adapter holds, so
        // this reference stays valid.
        ListView list = (ListView) tips.findViewById(R.id.cpmj_list_main);
        int[] tabs = {R.id.cpmj_txt_Play1, R.id.cpmj_txt_Play2, R.id.cpmj_txt_Play3, R.id.cpmj_txt_Play4, R.id.cpmj_txt_Play5};
        String[] pages = {"ssq", "dlt", "fc3d", "gp11x5", "jc"};
        List<String> firstRows = new ArrayList<>();
        for (int tab = 0; tab < 5; tab++) {
            tips.findViewById(tabs[tab]).performClick();
            Host.settle();
            assertEquals(10, list.getAdapter().getCount());
            firstRows.add(((TextView) tips.findViewById(tabs[tab])).getText() + ": " + Screens.rows(list).get(0));
            // Every row is tapped and checked, not just the first, so a page list that is short or
            // out of order fails.
            for (int row = 0; row < 10; row++) {
                Screens.tapRow(list, row);
                Intent open = shadowOf(tips).getNextStartedActivity();
                // Rows count from zero but page files from one, e.g. tab 1 (dlt), row 9 gives
                // "dlt10.html".
                String page = pages[tab] + (row + 1) + ".html";
                assertEquals("file:///android_asset/" + page, open.getStringExtra("url"));
                // The row's texts joined with nothing begin with the category tag, e.g.
                // "[双色球]加号减号测蓝法"; dropping the first bracketed prefix leaves "加号减号测蓝法", the
                // expected title.
                String tip = String.join("", Host.texts(list.getAdapter().getView(row, null, list))).replaceFirst("^\\[[^]]*]", "");
                assertEquals(tip, open.getStringExtra("title"));
                // The asset's own title tag must match the listed tip, which ties the list text to
                // the file it opens.
                assertTrue(page, MoreTest.asset(tips, page).contains("<title>" + tip + "</title>"));
            }
        }
        // The fifth tab's label is 竞彩, but its first row carries the tag [足球], so labels and tags
        // are not the same text.
        assertEquals(Arrays.asList("双色球: [双色球] 加号减号测蓝法", "大乐透: [大乐透] 拣号法投注五步骤", "3D/排3: [3D/排3] 采用数字排序区中胆的方法",
                "11选5: [11选5] 前二玩法中如何保持高中奖率", "竞彩: [足球] 大小球研究 大小球指数分析一"), firstRows);

        tips.findViewById(R.id.cpmj_txt_Play2).performClick();
        // Row 9 of the 大乐透 tab is the page dlt10.html; Host.next builds the detail screen that the
        // tap started.
        Screens.tapRow(list, 9);
        cpmj_detail detail = Host.next(tips);
        assertEquals("抓住后区热号", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
        WebView web = (WebView) detail.findViewById(R.id.registertreaty_webview_main);
        assertEquals("file:///android_asset/dlt10.html", shadowOf(web).getLastLoadedUrl());
    }
}
