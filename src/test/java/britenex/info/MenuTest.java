/*
 * Checks the bottom tab bar: five labelled tabs, each starting its own screen, with the current
 * screen's tab drawn on the pressed background. TABS fixes the order that labels, marked and the
 * click loop all share.
 */
package britenex.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import britenex.android.mainActivity;
import britenex.helpCenter.help_main;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Same order as the expected label and class lists.
     */
    private static final int[] TABS = {R.id.radio_btn_home, R.id.radio_btn_hemai, R.id.radio_btn_OpenData,
            R.id.radio_btn_MemberCenter, R.id.radio_btn_more};

    @Test
    public void theFiveTabsOpenTheirScreensAndTheCurrentTabIsMarked() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        assertEquals(Arrays.asList("首页", "合买", "开奖", "会员中心", "更多"), labels(home));
        assertEquals("home marked", Arrays.asList(true, false, false, false, false), marked(home));

        List<String> opened = new ArrayList<>();
        for (int tab : TABS) {
            home.findViewById(tab).performClick();
            // getNextStartedActivity takes each tab's intent in turn, one per click; the home tab
            // starts mainActivity again.
            Intent started = shadowOf(home).getNextStartedActivity();
            opened.add(started.getComponent().getClassName());
        }
        assertEquals(Arrays.asList("britenex.android.mainActivity", "britenex.hemai.hm_listnumber",
                "britenex.DrawNotice.Notice_main", "britenex.MemberCenter.Member_main", "britenex.helpCenter.help_main"), opened);

        // 更多 is tapped again, and this time the started help_main is brought up so its own tab bar
        // can be checked.
        home.findViewById(R.id.radio_btn_more).performClick();
        Activity more = Host.next(home);
        assertTrue(more instanceof help_main);
        assertEquals("更多 marked", Arrays.asList(false, false, false, false, true), marked(more));
    }

    private static List<String> labels(Activity screen) {
        List<String> out = new ArrayList<>();
        for (int tab : TABS) {
            out.add(String.join("", Host.texts(screen.findViewById(tab))));
        }
        return out;
    }

    private static List<Boolean> marked(Activity screen) {
        List<Boolean> out = new ArrayList<>();
        for (int tab : TABS) {
            Drawable bg = screen.findViewById(tab).getBackground();
            // A tab counts as marked only when its background was created from home_btn_bg_s; a
            // null background counts as unmarked.
            out.add(bg != null && shadowOf(bg).getCreatedFromResId() == R.drawable.home_btn_bg_s);
        }
        return out;
    }
}
