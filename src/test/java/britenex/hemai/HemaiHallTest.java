/*
 * Tests the 合买 hall screen hm_listnumber and its betting screen against an in-process StubServer.
 * Schemes are created directly through the server's InitiateJoinScheme method, acting as other
 * users. The hall is then opened from the home tab, and its rows are read through the list
 * adapter. Taps go through Host.touch at the controls' screen positions, which is why native
 * graphics mode is set. Helpers that change the Store lock Store.class, and start also holds that
 * lock around the server call.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import britenex.Model.T_Users;
import britenex.stub.HemaiMethods;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.stub.StubServer;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 合买 hall (the 合买 tab) and joining a scheme from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, so that taps land where a user sees the controls
public class HemaiHallTest {
    @Before
    public void setUp() {
        // Starts the stub service the app calls. start() below calls it again to reach the
        // service's methods.
        StubServer.start();
        T_Users.ClearData();
    }

    @Test
    public void hallListsSchemesWithProgressFiltersSortsAndSearches() {
        // Each creator needs enough balance to pay for their own shares.
        user("hmAmy", 100);
        start("hmAmy", 5, "01 02 03 04 05 06 + 07|501|1", 1, 5, 10, 2, 0);       // 双色球 ￥10, 20 %
        start("hmAmy", 39, "01 02 03 04 05 + 06 07|3901|1", 1, 7, 14, 7, 0);     // 大乐透 ￥14, 50 %
        user("hmZoe", 100);
        for (int i = 0; i < 3; i++) {                                           // more rows than the window holds
            // Each of these schemes buys 1 of 10 shares.
            start("hmZoe", 5, "01 02 03 04 05 06 + 07|501|1", 1, 5, 10, 1, 0);
        }
        Activity hall = openHall();

        search(hall, "hmAmy");                                      // the controls stay on screen over a long list
        // The search leaves only hmAmy's two schemes.
        assertEquals(2, rows(hall).size());
        ListView list = hall.findViewById(R.id.hm_listnumber_list);
        // The first row's progress circle has been laid out with a real height.
        assertTrue(list.getChildAt(0).findViewById(R.id.hm_listnumber_item_circprogress).getHeight() > 0);
        click(hall, R.id.hm_listnumber_txt_Sschedule);              // by progress, up
        // In ascending order, the 20 % 双色球 row comes before the 50 % ￥14 row.
        assertTrue(rows(hall).get(0).contains("20.0%") && rows(hall).get(0).contains("双色球"));
        assertTrue(rows(hall).get(1).contains("50.0%") && rows(hall).get(1).contains("￥14"));
        click(hall, R.id.hm_listnumber_txt_Sorder);                 // down
        click(hall, R.id.hm_listnumber_txt_STotalmoney);            // by money, down
        // Sorted by money in descending order, the ￥14 大乐透 scheme comes before the ￥10 双色球 one.
        assertTrue(rows(hall).get(0).contains("大乐透") && rows(hall).get(1).contains("双色球"));

        hall.findViewById(R.id.hm_listnumber_btn_popbtn).performClick();
        // The lottery picker is a popup window, found through the application's shadow.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(hall.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.hm_listnumber_popup_gridview);
        grid.performItemClick(null, 4, 4);                          // 大乐透
        Host.settle();
        assertEquals("合买-大乐透", ((Button) hall.findViewById(R.id.hm_listnumber_btn_popbtn)).getText().toString());
        List<String> rows = rows(hall);
        assertEquals(1, rows.size());
        // The lottery filter keeps the earlier search, so only hmAmy's 大乐透 scheme remains, with
        // its 7 own shares.
        assertTrue(rows.get(0), rows.get(0).contains("hmAmy") && rows.get(0).contains("7份"));
    }

    @Test
    public void joiningBuysSharesFromTheBalanceAndTheHallShowsTheNewProgress() {
        user("hmBob", 100);
        // With 20 at ￥1 a share, the buyer can afford the 10 shares bought below.
        JsonObject buyer = user("hmCat", 20);
        long id = start("hmBob", 5, "01 02 03 04 05 06 07 + 08|502|7", 7, 1, 14, 2, 5); // 14 shares of ￥1, 2 own, 5 guaranteed
        // Logs the buyer in directly through T_Users, without the login screen.
        login(buyer);
        // The controller is kept so the hall's later intent reaches this same instance.
        ActivityController<hm_listnumber> controller = openHall(Host.launch());
        Activity hall = controller.get();
        search(hall, "hmBob");
        ListView list = hall.findViewById(R.id.hm_listnumber_list);
        list.performItemClick(null, 0, 0);
        Activity bet = Host.next(hall);
        List<String> shown = Host.texts(bet.getWindow().getDecorView());
        // Expected values: a total of 14元; 14 − 2 own = 12 shares left; 2 ÷ 14 = 14.3 %.
        assertTrue(shown.toString(), shown.contains("14元") && shown.contains("12份") && shown.contains("14.3%") && shown.contains("(双色球)"));

        Host.touch(bet, bet.findViewById(R.id.hm_bet_layout_UserParticipationtop));
        // Opening the participants part loads asynchronously, so the test waits for the
        // initiator's masked name.
        Host.await(() -> Host.texts(bet.findViewById(R.id.hm_bet_layout_userContent)).contains("hm***"));
        assertTrue(Host.texts(bet.findViewById(R.id.hm_bet_layout_userContent)).contains("2份"));
        Host.settle();
        // The row at index 1 of the participants part must keep every field on a single line.
        ViewGroup user = (ViewGroup) ((ViewGroup) bet.findViewById(R.id.hm_bet_layout_userContent)).getChildAt(1);
        for (int i = 0; i < user.getChildCount(); i++) {                        // name, time, shares, money: one line each
            assertEquals(1, ((TextView) user.getChildAt(i)).getLineCount());
        }
        bet.findViewById(R.id.hm_bet_layout_betcontenttop).performClick();
        assertTrue(Host.texts(bet.findViewById(R.id.hm_bet_layout_betContent)).contains("01 02 03 04 05 06 07 + 08"));

        ((EditText) bet.findViewById(R.id.hm_bet_edt_fen)).setText("10");
        Host.touch(bet, bet.findViewById(R.id.hm_bet_bet_comfirm));
        Dialog done = HemaiStartTest.dialog(R.id.dialog_lottery2_check);
        JsonObject scheme = HemaiMethods.find(id);
        // 2 own + 10 bought = 12 shares sold.
        assertEquals(12, scheme.get("buyedShare").getAsInt());
        // 20 − 10 shares at ￥1 = 10 left.
        assertEquals(10, Store.balance(buyer), 0.001);
        assertEquals(2, scheme.get("assureShare").getAsInt());       // the guarantee covers only the 2 unsold shares
        // The initiator pays for the 2 own shares plus a guarantee of 2, not the 5 first set.
        assertEquals(100 - 2 - 2, Store.balance(Store.user("hmBob")), 0.001);
        // The app's cached balance matches the Store.
        assertEquals(10, T_Users.getBalance(), 0.001);

        done.findViewById(R.id.dialog_lottery2_check).performClick();
        // Confirming the dialog starts the hall again. The test delivers that intent to the
        // existing controller as a new intent.
        android.content.Intent back = Shadows.shadowOf(bet).getNextStartedActivity();
        assertEquals(hm_listnumber.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        Host.settle();
        // 12 ÷ 14 = 85.7 %, now shown on the row.
        assertTrue(rows(hall).get(0), rows(hall).get(0).contains("85.7%"));
    }

    // ---- helpers

    static JsonObject user(String name, double balance) {
        synchronized (Store.class) {
            // An existing user is reused, and only their balance and type are reset. The password
            // "x" is never used to log in.
            JsonObject u = Store.user(name) != null ? Store.user(name) : Store.addUser(name, "x");
            u.addProperty("Balance", balance);
            u.addProperty("UserType", 1);
            return u;
        }
    }

    static void login(JsonObject user) {
        try {
            // T_Users.InitUser takes an org.json object, so the Gson record is converted through
            // its text.
            T_Users.InitUser(new JSONObject(user.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a number-lottery scheme at the service as another user does from their phone. */
    static long start(String name, int lotteryId, String row, int bets, int multiple, int money, int own, int assure) {
        JsonObject in = new JsonObject();
        in.addProperty("ID", Store.user(name).get("Id").getAsLong());
        in.addProperty("IsuseID", britenex.stub.Draws.current(lotteryId).get("id").getAsLong());
        in.addProperty("LotteryID", lotteryId);
        in.addProperty("Title", "");
        in.addProperty("Description", "");
        // Builds lotteryId × 100, "@", row, "@", then bets$multiple$money$assure$money$own. The
        // arithmetic runs before the concatenation. For example, 5 with "01 02 03 04 05 06 +
        // 07|501|1", 1, 5, 10, 2, 0 gives "500@01 02 03 04 05 06 + 07|501|1@1$5$10$0$10$2".
        in.addProperty("LotteryNumber", lotteryId * 100 + "@" + row + "@" + bets + "$" + multiple + "$" + money + "$" + assure + "$" + money + "$" + own);
        in.addProperty("OpenUsers", "");
        in.addProperty("SecrecyLevel", 0);
        in.addProperty("SchemeBonusScale", ".05");
        in.addProperty("ReturnDescription", "");
        JsonObject out;
        synchronized (Store.class) {
            out = StubServer.start().methods.get("InitiateJoinScheme").call(in);
        }
        // A result above zero is the new scheme's id, and the tests use it later.
        assertTrue(out.toString(), out.get("InitiateJoinSchemeResult").getAsInt() > 0);
        return out.get("InitiateJoinSchemeResult").getAsLong();
    }

    /** Home → the 合买 tab. */
    static Activity openHall() {
        // For callers that need only the activity, not its controller.
        return openHall(Host.launch()).get();
    }

    /** The tab of a screen's menu → the hall (its controller, for the intents that its singleTask instance gets later). */
    static ActivityController<hm_listnumber> openHall(Activity from) {
        from.findViewById(R.id.radio_btn_hemai).performClick();
        // The hall is built from the intent the tab click started, so the test owns its
        // controller.
        ActivityController<hm_listnumber> controller = Robolectric.buildActivity(hm_listnumber.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        Activity hall = controller.get();
        // Loading is asynchronous, and it ends either with an adapter or with the no-record view
        // shown.
        Host.await(() -> ((ListView) hall.findViewById(R.id.hm_listnumber_list)).getAdapter() != null
                || hall.findViewById(R.id.hm_listnumber_norecord).getVisibility() == View.VISIBLE);
        return controller;
    }

    static void search(Activity hall, String name) {
        // Tapping the search label opens the name dialog, which is the latest dialog shown.
        click(hall, R.id.hm_listnumber_txt_Search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hm_dialog_edit_name)).setText(name);
        dialog.findViewById(R.id.hm_dialog_btn_commit).performClick();
        Host.settle();
    }

    /** A finger's tap at the control's place on screen. */
    static void click(Activity activity, int id) {
        Host.touch(activity, activity.findViewById(id));
    }

    /** The texts of each row of the hall's list. */
    static List<String> rows(Activity hall) {
        ListView list = hall.findViewById(R.id.hm_listnumber_list);
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Gives an empty list when the no-record view is shown or the list has no adapter yet.
        if (hall.findViewById(R.id.hm_listnumber_norecord).getVisibility() == View.VISIBLE || adapter == null) {
            return out;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter position is rendered, including rows off screen. Each row becomes the
            // toString of its texts.
            out.add(Host.texts(adapter.getView(i, null, list)).toString());
        }
        return out;
    }
}
