package britenex.sports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.List;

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
