package britenex.sports;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import britenex.Model.T_Users;
import britenex.myClass.MD5;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

/** What the sports tests share: the home tiles, the rows a list shows, logging in from an order screen. */
class Sports {
    /** Starts the app and taps the 竞技彩 tile at position (1 竞彩足球, 2 竞彩篮球, 4 足彩胜负, 5 任选九场, 7 北京单场). */
    static <T extends Activity> T open(int tile) {
        T_Users.ClearData();
        Activity home = Host.launch();
        GridView grid = home.findViewById(R.id.maingridview);
        grid.performItemClick(null, tile, tile);
        return Host.next(home);
    }

    /** Every shown view with the id under root, in the order of the view tree. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The id-th shown view of the activity with the id, after laying out what changed. */
    static View row(Activity a, int id, int index) {
        View root = a.getWindow().getDecorView();
        Host.settle();
        List<View> views = all(root, id);
        if (views.size() <= index) {
            throw new AssertionError("only " + views.size() + " views " + a.getResources().getResourceEntryName(id));
        }
        return views.get(index);
    }

    static void click(Activity a, int id, int index) {
        row(a, id, index).performClick();
        Host.settle();
    }

    /** Scrolls the list to the row at position and taps the view with the id in it. */
    static void clickAt(ListView list, int position, int id) {
        list.setSelection(position);
        Host.settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.findViewById(id).performClick();
        Host.settle();
    }

    /** Taps the view with the id in the list row that shows the text (a team's name). */
    static void click(Activity a, String shown, int id) {
        Host.settle();
        for (View v : all(a.getWindow().getDecorView(), id)) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (Host.texts(row).stream().anyMatch(t -> t.startsWith(shown))) {
                v.performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** A finger laid on the dialog's window at (x, y), dragged by dy in ten steps and lifted, as Host.swipe does on a screen. */
    static void swipe(Dialog d, float x, float y, float dy) {
        View root = d.getWindow().getDecorView();
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("(" + x + ", " + y + ") is off the " + root.getWidth() + "x" + root.getHeight() + " dialog");
        }
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Host.settle();
    }

    /** A finger's tap at the middle of the view's place in the dialog's window. */
    static void touch(Dialog d, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        swipe(d, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
    }

    /** The user that the running test bets as; other tests' schemes stay in the service too. */
    private static JsonObject bettor;

    /** A user of this area with a balance (given here, as a test may). */
    static JsonObject user(String name, double balance) {
        JsonObject u = Store.user(name);
        if (u == null) {
            u = Store.addUser(name, MD5.LoginMD5Encrypt("sports123"));
        }
        u.addProperty("Balance", balance);
        bettor = u;
        return u;
    }

    /** Taps the order screen's confirm without login: the login screen opens; logs in there. */
    static void login(Activity order, int confirm, String name) {
        order.findViewById(confirm).performClick();
        Activity login = Host.next(order);
        ((EditText) login.findViewById(R.id.edit_UserName)).setText(name);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("sports123");
        login.findViewById(R.id.tvBg_login).performClick();
        if (!Host.await(() -> T_Users.get_id() > 0)) {
            throw new AssertionError("no login");
        }
    }

    /** The last scheme that the test's user made, or null. */
    static JsonObject lastScheme() {
        for (int i = Store.schemes.size() - 1; i >= 0; i--) {
            JsonObject s = Store.schemes.get(i);
            if (bettor != null && s.get("userId").getAsLong() == bettor.get("Id").getAsLong()) {
                return s;
            }
        }
        return null;
    }
}
