package britenex.k3;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import britenex.Lottery.K3JS_main;
import britenex.Lottery.k3AH_main;
import britenex.Lottery.k3_main;
import britenex.myClass.MySharedPreference;
import britenex.stub.K3Methods;
import britenex.Model.T_Users;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so the layout and a finger's taps fall where the pictures show them
public class K3PickTest {
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /** 吉林快三 shows the issue on sale and the last draw; 二同号单选 66 with 3 and 4, tapped on the screen, is two bets, 4 yuan. */
    @Test
    public void jilinShowsIssueAndCountsPicks() {
        k3_main a = Host.tile(1, K3.JL);
        String issue = Draws.current(84).get("issue").getAsString();
        assertTrue(Host.await(() -> Host.text(a, R.id.k3_main_txt_issue).equals(issue)));
        assertEquals(Draws.history(84, 1).get(0).get("number").getAsString(), Host.text(a, R.id.k3_txt_lotteryResult));
        K3.play(a, R.id.k3_main_txt_ChangePlay, R.id.k3_plays_2thdx);
        assertEquals("二同号单选", Host.text(a, R.id.k3_main_txt_play));
        K3.touchCell(a, R.id.k3_main_GridView_rx, 5);
        K3.touchCell(a, R.id.k3_main_GridView_rx2, 2);
        K3.touchCell(a, R.id.k3_main_GridView_rx2, 3);
        assertEquals("2", Host.text(a, R.id.k3_main_InvestNum));
        assertEquals("4", Host.text(a, R.id.k3_main_CountMoney));
    }

    /** 江苏, 湖北 and 淘宝 share one screen: each tile shows its own lottery's issue and last draw. */
    @Test
    public void jiangsuHubeiTaobaoShowTheirOwnIssues() {
        int[][] tiles = {{K3.JS, 86}, {K3.HB, 90}, {K3.TB, 89}};
        for (int[] t : tiles) {
            K3JS_main a = Host.tile(1, t[0]);
            String issue = Draws.current(t[1]).get("issue").getAsString();
            assertTrue(t[1] + "", Host.await(() -> Host.text(a, R.id.k3js_main_txt_issue).equals(issue)));
            assertEquals(Draws.history(t[1], 1).get(0).get("number").getAsString(), Host.text(a, R.id.k3js_txt_lotteryResult));
            a.finish();
        }
    }

    /** 安徽 和值's miss area lists the sums missed longest (MissTop5); a tap bets it alone: 1 bet, 2 yuan. */
    @Test
    public void missAreaBetsTheMostMissedSum() {
        k3AH_main a = Host.tile(1, K3.AH);
        K3.play(a, R.id.k3ah_main_txt_ChangePlay, R.id.k3_plays_hz);
        String top = K3Methods.missTop(85).split("\\[")[2].split("\"")[1];
        GridView miss = a.findViewById(R.id.k3ah_main_GridView_rx3);
        assertTrue(Host.await(() -> miss.getChildCount() == 6
                && ((android.widget.TextView) miss.getChildAt(0).findViewById(R.id.k3_gridview_yl_number)).getText().toString().equals(top)));
        K3.cell(a, R.id.k3ah_main_GridView_rx3, 0);
        assertEquals("1", Host.text(a, R.id.k3ah_main_InvestNum));
        assertEquals("2", Host.text(a, R.id.k3ah_main_CountMoney));
    }

    /** With shake picking on, two shakes pick a random sum: 1 bet, 2 yuan. */
    @Test
    public void shakePicksAtRandom() {
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 1).commit();
        k3_main a = Host.tile(1, K3.JL);
        K3.play(a, R.id.k3_main_txt_ChangePlay, R.id.k3_plays_hz);
        ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
        for (int i = 0; i < 2; i++) {
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{15, 0, 0}).build());
        }
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 0).commit();
        assertEquals("1", Host.text(a, R.id.k3_main_InvestNum));
        assertEquals("2", Host.text(a, R.id.k3_main_CountMoney));
    }

    /** With shake picking on, a second random pick (four shakes) of 三同号通选 on each screen keeps it picked: 1 bet, 2 yuan. */
    @Test
    public void secondShakeKeepsTheSingleCellPick() {
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 1).commit();
        int[][] screens = {{K3.JL, R.id.k3_main_txt_ChangePlay, R.id.k3_main_InvestNum, R.id.k3_main_CountMoney},
                {K3.AH, R.id.k3ah_main_txt_ChangePlay, R.id.k3ah_main_InvestNum, R.id.k3ah_main_CountMoney},
                {K3.JS, R.id.k3js_main_txt_ChangePlay, R.id.k3js_main_InvestNum, R.id.k3js_main_CountMoney}};
        for (int[] s : screens) {
            Activity a = Host.tile(1, s[0]);
            K3.play(a, s[1], R.id.k3_plays_3thtx);
            ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
            for (int i = 0; i < 4; i++) {
                sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{15, 0, 0}).build());
            }
            assertEquals(s[0] + "", "1", Host.text(a, s[2]));
            assertEquals(s[0] + "", "2", Host.text(a, s[3]));
            a.finish();
        }
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 0).commit();
    }

    /** A finger's drag by dy (0: a tap) from 10 px below the top of the view's place on the screen. */
    static void dragFromTop(Activity a, int id, float dy) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Host.swipe(a, at[0] + v.getWidth() / 2f, at[1] + 10, 0, dy);
    }

    /** Pulls the pick screen down with a finger: steps of 30 px at the top of its scroll. */
    static void pullDown(Activity a, int scroll) {
        dragFromTop(a, scroll, 300);
    }

    /** After a new draw, 吉林's pull-down chart shows the last 10 draws once, without the earlier rows again. */
    @Test
    public void pullDownAfterANewDrawShowsTenDraws() {
        Host.launch().finish();
        ActivityController<k3_main> c = Robolectric.buildActivity(k3_main.class).setup();
        k3_main a = c.get();
        pullDown(a, R.id.scroll_mian_jl);
        android.view.ViewGroup mini = a.findViewById(R.id.k3_main_lv_fbchart);
        assertTrue(Host.await(() -> mini.getChildCount() == 10));
        try {
            Draws.shift = Long.getLong("britenex.clock", 0) + 600000;
            String last = Draws.history(84, 1).get(0).get("issue").getAsString();
            c.pause().resume();
            pullDown(a, R.id.scroll_mian_jl);
            assertTrue(Host.await(() -> Host.texts(mini).contains(last.substring(last.length() - 2))));
            assertEquals(10, mini.getChildCount());
        } finally {
            Draws.shift = 0;
        }
    }

    /** On each pick screen, pulling down shows the last 10 draws; a finger's tap on the mini chart opens the play's trend chart (三不同号: the basic chart). */
    @Test
    public void pullDownShowsLastTenDrawsAndOpensTheChart() {
        int[][] screens = {{K3.JL, 84, R.id.k3_main_txt_ChangePlay, R.id.scroll_mian_jl, R.id.k3_main_lv_fbchart, R.id.chart_k3_main_layout},
                {K3.AH, 85, R.id.k3ah_main_txt_ChangePlay, R.id.k3ah_scrollview, R.id.k3ah_main_lv_fbchart, R.id.chart_k3ah_main_layout},
                {K3.JS, 86, R.id.k3js_main_txt_ChangePlay, R.id.scroll_main_js, R.id.k3js_main_lv_fbchart, R.id.chart_k3js_main_layout}};
        for (int[] s : screens) {
            Activity a = Host.tile(1, s[0]);
            K3.play(a, s[2], R.id.k3_plays_3bth);
            pullDown(a, s[3]);
            View mini = a.findViewById(s[4]);
            assertTrue(s[1] + "", Host.await(() -> ((android.view.ViewGroup) mini).getChildCount() == 10));
            String last = Draws.history(s[1], 1).get(0).get("issue").getAsString();
            assertTrue(Host.texts(mini).contains(last.substring(last.length() - 2)));
            dragFromTop(a, s[5], 0);
            Activity chart = Host.next(a);
            assertEquals("britenex.trend.K3basic_char", chart.getClass().getName());
            assertEquals(s[1], chart.getIntent().getIntExtra("lotId", 0));
            chart.finish();
            a.finish();
        }
    }
}
