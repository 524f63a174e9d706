package britenex.k3;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
public class K3PickTest {
    @Before
    public void logOut() {
        T_Users.ClearData();
    }

    /** 吉林快三 shows the issue on sale and the last draw; 二同号单选 11 with 3 and 4 is two bets, 4 yuan. */
    @Test
    public void jilinShowsIssueAndCountsPicks() {
        k3_main a = Host.tile(1, K3.JL);
        String issue = Draws.current(84).get("issue").getAsString();
        assertTrue(Host.await(() -> Host.text(a, R.id.k3_main_txt_issue).equals(issue)));
        assertEquals(Draws.history(84, 1).get(0).get("number").getAsString(), Host.text(a, R.id.k3_txt_lotteryResult));
        K3.play(a, R.id.k3_main_txt_ChangePlay, R.id.k3_plays_2thdx);
        assertEquals("二同号单选", Host.text(a, R.id.k3_main_txt_play));
        K3.cell(a, R.id.k3_main_GridView_rx, 0);
        K3.cell(a, R.id.k3_main_GridView_rx2, 2);
        K3.cell(a, R.id.k3_main_GridView_rx2, 3);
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

    /** Pulls the pick screen down (more than 25 px at the top). */
    static void pullDown(Activity a, int scroll) {
        View v = a.findViewById(scroll);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
    }

    /** Pulling down shows the last 10 draws; tapping the mini chart opens the current play's trend chart. */
    @Test
    public void pullDownShowsLastTenDrawsAndOpensTheChart() {
        k3_main a = Host.tile(1, K3.JL);
        K3.play(a, R.id.k3_main_txt_ChangePlay, R.id.k3_plays_3bth);
        pullDown(a, R.id.scroll_mian_jl);
        britenex.trend.Layou_fbListview mini = a.findViewById(R.id.k3_main_lv_fbchart);
        assertTrue(Host.await(() -> mini.getChildCount() == 10));
        String last = Draws.history(84, 1).get(0).get("issue").getAsString();
        assertTrue(Host.texts(mini).contains(last.substring(last.length() - 2)));
        a.findViewById(R.id.chart_k3_main_layout).performClick();
        Activity chart = Host.next(a);
        assertEquals("britenex.trend.K3basic_char", chart.getClass().getName());
    }
}
