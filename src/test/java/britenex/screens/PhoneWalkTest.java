package britenex.screens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.myClass.MD5;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On a phone of 360 by 740 dp, from the first screen by touch alone: sign-in, the tile pages, a bet list, a
 * dialog and the draw lists. Each screen on the way shows every control and text that it holds with a size,
 * inside the window (or inside the list or scroll view that holds it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    @Test
    public void everyWayInFromTheStartShowsItsControls() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        String name = "phone" + System.nanoTime() % 100000;
        Store.addUser(name, MD5.LoginMD5Encrypt("phone88"));
        Activity home = shown(Host.launch());

        Activity login = next(home, home.findViewById(R.id.top_TopLogin));
        Host.type(login, R.id.edit_UserName, name);
        Host.type(login, R.id.edit_pwd, "phone88");
        home = next(login, login.findViewById(R.id.tvBg_login));
        assertTrue(T_Users.get_id() > 0);

        page(home, R.id.main_txt_jjc);
        Activity scores = next(home, ((GridView) home.findViewById(R.id.maingridview)).getChildAt(8));
        Host.touch(scores, scores.findViewById(R.id.scores_top_title));
        Dialog plays = ShadowDialog.getLatestDialog();
        shown(plays.getWindow().getDecorView());
        Host.touch(plays.getWindow(), plays.findViewById(R.id.livescore_ctv_lq));
        assertEquals("竞彩蓝球", Host.text(scores, R.id.scores_top_title));

        page(home, R.id.main_txt_szc);
        Activity ssq = next(home, ((GridView) home.findViewById(R.id.maingridview2)).getChildAt(1));
        for (int i = 0; i < 6; i++) {
            Host.touch(ssq, ((GridView) ssq.findViewById(R.id.ssq_Gridview_red)).getChildAt(i));
        }
        Host.touch(ssq, ((GridView) ssq.findViewById(R.id.ssq_main_GridView_blue)).getChildAt(0));
        Activity bets = next(ssq, ssq.findViewById(R.id.ssq_main_txt_mainConfirm));
        assertEquals(1, ((ListView) bets.findViewById(R.id.ssq_list_listnumber)).getAdapter().getCount());

        Activity draws = next(home, home.findViewById(R.id.radio_btn_OpenData));
        next(draws, ((ListView) draws.findViewById(R.id.notice_main_list_mian)).getChildAt(2));
        shown(next(home, home.findViewById(R.id.radio_btn_MemberCenter)));
        shown(next(home, home.findViewById(R.id.radio_btn_hemai)));
        shown(next(home, home.findViewById(R.id.radio_btn_more)));
    }

    /** A finger's tap on the view; the screen that it opens, checked. */
    private static Activity next(Activity from, View view) {
        shown(from);
        Host.touch(from, view);
        return shown(Host.next(from));
    }

    /** Taps a tab of the home pages and lets the pager scroll to its page (this host draws no frames of its own). */
    private static void page(Activity home, int tab) {
        Host.touch(home, home.findViewById(tab));
        View root = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    private static Activity shown(Activity screen) {
        shown(screen.getWindow().getDecorView());
        return screen;
    }

    /** Fails on a shown text, picture or control that has no size or lies outside the window and any scrolling view. */
    private static void shown(View root) {
        StringBuilder faults = new StringBuilder();
        check(root, root, faults);
        assertEquals("", faults.toString());
    }

    private static void check(View root, View v, StringBuilder faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((v instanceof TextView && ((TextView) v).getText().length() > 0)
                || (v instanceof ImageView && ((ImageView) v).getDrawable() != null) || v.isClickable()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String what = v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()))
                    + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.append(what).append(" is ").append(v.getWidth()).append('x').append(v.getHeight()).append(" px\n");
            } else if (!scrolls(v) && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
                faults.append(what).append(" at ").append(at[0]).append(',').append(at[1]).append(" is off the window\n");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(root, ((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    /** Inside a list, a scroll view or a pager, where a user brings the view into sight. */
    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }
}
