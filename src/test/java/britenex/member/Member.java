package britenex.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import britenex.MemberCenter.Member_main;
import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the member tests do as a user: log in from 会员中心, tap grids, rows and buttons, read what shows. */
final class Member {
    private static final AtomicInteger next = new AtomicInteger();

    private Member() {
    }

    /** A new user of this area with the password "member66". */
    static String user() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        ShadowToast.reset();
        String name = "member_" + next.incrementAndGet() + "_" + (System.nanoTime() % 100000);
        Store.addUser(name, hash("member66"));
        return name;
    }

    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the app's start: the 会员中心 tab, a grid tile asks for the login, which comes back logged in. */
    static Member_main enter(String name, String password) {
        Activity home = Host.launch();
        home.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Member_main main = Host.next(home);
        tile(main, R.id.member_security_gridview, 0);
        login page = Host.next(main);
        Host.type(page, R.id.edit_UserName, name);
        Host.type(page, R.id.edit_pwd, password);
        page.findViewById(R.id.tvBg_login).performClick();
        Activity back = Host.next(page);
        assertTrue(back instanceof Member_main);
        return (Member_main) back;
    }

    static Member_main enter(String name) {
        return enter(name, "member66");
    }

    /** Taps a tile of one of Member_main's grids. */
    static void tile(Activity main, int grid, int position) {
        GridView g = (GridView) main.findViewById(grid);
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    /** Taps a tile and builds the screen it opens. */
    static <T extends Activity> T open(Activity main, int grid, int position) {
        tile(main, grid, position);
        return Host.next(main);
    }

    /** Waits for a CustomDialog with the id of its message and gives the message. */
    static String dialog(int messageId) {
        Host.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(messageId) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(messageId) != null ? ((TextView) d.findViewById(messageId)).getText().toString() : null;
    }

    /** The message of the shown success/error dialog. */
    static String dialog() {
        return dialog(R.id.dialog_warm_txt_title);
    }

    /** Taps a button of the shown dialog. */
    static void dialogTap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Host.settle();
    }

    /** Waits until the list's adapter holds rows (footer aside) and gives their number. */
    static int rows(ListView list, int atLeast) {
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= atLeast);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The view of a list row, as the list's adapter makes it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a list row. */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * A 双色球 bet as a user makes it from a screen with the bottom menu: 首页, the 数字彩 tile, the balls (numbers),
     * 确认, issues to chase (1 = this issue only), 付款; gives the pick screen that 查看 returns to.
     */
    static Activity ssqBet(Activity from, int[] reds, int blue, int issues) {
        from.findViewById(R.id.radio_btn_home).performClick();
        Activity home = Host.next(from);
        GridView tiles = (GridView) home.findViewById(R.id.maingridview2);
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Activity pick = Host.next(home);
        GridView red = (GridView) pick.findViewById(R.id.ssq_Gridview_red);
        for (int n : reds) {
            red.performItemClick(red.getChildAt(n - 1), n - 1, n - 1);
        }
        GridView blues = (GridView) pick.findViewById(R.id.ssq_main_GridView_blue);
        blues.performItemClick(blues.getChildAt(blue - 1), blue - 1, blue - 1);
        Host.tap(pick, R.id.ssq_main_txt_mainConfirm);
        Activity list = Host.next(pick);
        for (int i = 1; i < issues; i++) {
            Host.tap(list, R.id.ssq_listnumber_Txt_FollowRight);
        }
        Host.tap(list, R.id.ssq_listnumber_Txt_Confirm);
        assertEquals("投注成功！", dialog(R.id.dialog_lottery2_txt_title));
        dialogTap(R.id.dialog_lottery2_check);
        return Host.next(list);
    }

    /**
     * Its draw comes days after a bet: the service's clock is the real one, so this moves the scheme's issue
     * (and the chase issue that placed it) back to the last drawn one. Gives that draw's number.
     */
    static String drawn(JsonObject scheme) {
        synchronized (Store.class) {
            JsonObject last = Draws.history(scheme.get("lotteryId").getAsInt(), 1).get(0);
            for (JsonObject chase : Store.chases) {
                for (JsonElement e : chase.getAsJsonArray("issues")) {
                    if (e.getAsJsonObject().get("schemeId").getAsLong() == scheme.get("id").getAsLong()) {
                        e.getAsJsonObject().addProperty("issue", last.get("issue").getAsString());
                    }
                }
            }
            scheme.addProperty("issue", last.get("issue").getAsString());
            return last.get("number").getAsString();
        }
    }
}
