/*
 * Exercises the pick screens of the four 11选5 lotteries through taps, a key, sensor events and a
 * swipe. The areas covered are the ball grids, play changes, the top-miss list, shake picking and
 * the pull-down chart. Each test opens a screen from the 高频彩 tiles and sets a play with Syx5.play.
 * It then checks the bet count and money texts, or the activity that the screen starts. Lottery
 * ids 78, 70, 87 and 62 go with the GD, JX, SH and SD tiles, and the stub draws are looked up by
 * these ids. One test swaps a stub server handler and puts it back in finally, so later tests
 * still get the real miss data.
 */
package britenex.syx5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.List;

import britenex.Lottery.Sh11x5_main;
import britenex.Lottery.gd11x5_listNumber;
import britenex.Lottery.gd11x5_main;
import britenex.Lottery.jx11x5_main;
import britenex.Lottery.syydj_listNumber;
import britenex.Lottery.syydj_main;
import britenex.Model.T_Users;
import britenex.myClass.MySharedPreference;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.StubServer;
import britenex.trend.Layout_11x5_rxListView;
import britenex.trend.Syx5_rxChart;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: picking numbers on the four 11选5 screens. */
@RunWith(RobolectricTestRunner.class)
public class Syx5PickTest {
    @Before
    public void loggedOut() {
        T_Users.ClearData();
    }

    /** Each tile shows its lottery's issue, each ball's miss and hot values, and the play's most missed picks. */
    @Test
    public void eachTileShowsItsIssueBallMissesAndTopMisses() {
        // Each row holds the tile and the lottery id, then that screen's ids for the issue, the
        // ball grid, the top-miss list and the play changer.
        Object[][] screens = {
                {Syx5.GD, 78, R.id.gd11x5_main_txt_issue, R.id.gd11x5_main_GridView_rx, R.id.gd11x5_main_yl_list, R.id.gd11x5_main_txt_ChangePlay},
                {Syx5.JX, 70, R.id.jx11x5_main_txt_issue, R.id.jx11x5_main_GridView_rx, R.id.jx11x5_main_yl_list, R.id.jx11x5_main_txt_ChangePlay},
                {Syx5.SH, 87, R.id.jx11x5_main_txt_issue, R.id.jx11x5_main_GridView_rx, R.id.jx11x5_main_yl_list, R.id.jx11x5_main_txt_ChangePlay},
                {Syx5.SD, 62, R.id.syydj_main_txt_issue, R.id.syydj_main_GridView_rx, R.id.syydj_main_yl_list, R.id.syydj_main_txt_ChangePlay}};
        for (Object[] s : screens) {
            int lottery = (Integer) s[1];
            Activity a = Host.tile(1, (Integer) s[0]);
            String issue = Draws.current(lottery).get("issue").getAsString();
            assertTrue(lottery + " issue", Host.await(() -> issue.equals(Host.text(a, (Integer) s[2]))));
            Syx5.play(a, (Integer) s[5], 1);

            // ball 1's miss: the draws since it last came
            List<JsonObject> h = Draws.history(lottery, 200);
            // History is read newest first, so the index of the first draw holding 01 is the
            // number of draws ball 1 has missed. For example, if 01 came in the third newest draw,
            // the miss is 2.
            int miss = 0;
            while (!h.get(miss).get("number").getAsString().contains("01")) {
                miss++;
            }
            GridView grid = a.findViewById((Integer) s[3]);
            // This copy is effectively final so that the polling lambda can capture it.
            int missed = miss;
            // Child 0 of the grid is ball 1, and its texts must include that miss.
            assertTrue(Host.await(() -> Host.texts(grid.getChildAt(0)).contains(String.valueOf(missed))));

            ListView top = a.findViewById((Integer) s[4]);
            assertTrue(Host.await(() -> top.getAdapter() != null && top.getAdapter().getCount() == 6));
            assertTrue(Host.texts(top).toString(), Host.texts(top).contains("遗漏号码"));
            a.finish();
        }
    }

    /** 任选五: five balls make one bet of 2 yuan; confirm opens the bet list with the row. */
    @Test
    public void pickCountsBetsAndConfirmOpensTheBetList() {
        gd11x5_main a = Host.tile(1, Syx5.GD);
        Host.await(() -> !"----".equals(Host.text(a, R.id.gd11x5_main_txt_issue)));
        Syx5.play(a, R.id.gd11x5_main_txt_ChangePlay, 4);
        for (int b : new int[]{1, 3, 5, 7}) {
            Syx5.ball(a, R.id.gd11x5_main_GridView_rx, b);
        }
        // Four balls are fewer than the five that 任选五 needs, so there is no bet yet.
        assertEquals("0", Host.text(a, R.id.gd11x5_main_InvestNum));
        Syx5.ball(a, R.id.gd11x5_main_GridView_rx, 9);
        Syx5.ball(a, R.id.gd11x5_main_GridView_rx, 11);
        // Six balls give C(6,5) = 6 bets, which is 12 yuan.
        assertEquals("6", Host.text(a, R.id.gd11x5_main_InvestNum));
        assertEquals("12", Host.text(a, R.id.gd11x5_main_CountMoney));

        Host.touch(a, a.findViewById(R.id.gd11x5_main_txt_mainConfirm));
        gd11x5_listNumber list = Host.next(a);
        List<String> texts = Host.texts(list.findViewById(R.id.gd11x5_list_listnumber));
        // In the bet list, the row shows the play name and the six balls padded to two digits.
        assertTrue(texts.toString(), texts.contains("任选五") && texts.contains("01 03 05 07 09 11"));
        assertEquals("12", Host.text(list, R.id.gd11x5_ListNumber_Txt_CountMoney));
    }

    /** 任选八: a picked ball tapped again is let go, and the bets count down with it. */
    @Test
    public void aBallPickedForEightIsLetGoOnASecondTap() {
        gd11x5_main a = Host.tile(1, Syx5.GD);
        Syx5.play(a, R.id.gd11x5_main_txt_ChangePlay, 7);
        for (int b = 1; b <= 9; b++) {
            Syx5.ball(a, R.id.gd11x5_main_GridView_rx, b);
        }
        // Nine balls under 任选八 give C(9,8) = 9 bets.
        assertEquals("9", Host.text(a, R.id.gd11x5_main_InvestNum));
        // The second tap on ball 1 drops it and leaves eight balls: C(8,8) = 1 bet, which is 2
        // yuan.
        Syx5.ball(a, R.id.gd11x5_main_GridView_rx, 1);
        assertEquals("1", Host.text(a, R.id.gd11x5_main_InvestNum));
        assertEquals("2", Host.text(a, R.id.gd11x5_main_CountMoney));
    }

    /** After a switch to a play whose misses did not come, a tap on a row of the last play's misses bets nothing. */
    @Test
    public void aRowOfTheLastPlaysMissesBetsNothingAfterASwitch() {
        gd11x5_main first = Host.tile(1, Syx5.GD);
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // forgets the misses kept
        gd11x5_main a = Host.tile(1, Syx5.GD);
        Syx5.play(a, R.id.gd11x5_main_txt_ChangePlay, 1);
        ListView top = a.findViewById(R.id.gd11x5_main_yl_list);
        // The first play's misses must have loaded before the handler is swapped, so that row 1
        // exists to be tapped.
        assertTrue(Host.await(() -> top.getAdapter() != null && top.getAdapter().getCount() > 1));
        StubServer server = StubServer.start();
        StubServer.Method miss = server.methods.get("GetSyx5MissByPlayId");
        // From here on, the stub answers the miss request with an empty array, so the new play
        // gets no misses of its own.
        server.methods.put("GetSyx5MissByPlayId", in -> StubServer.result("GetSyx5MissByPlayId", new JsonArray()));
        try {
            Syx5.play(a, R.id.gd11x5_main_txt_ChangePlay, 2);
            // Row 1 still shows the 任选二 misses. Tapping it must neither start the bet list nor
            // close the screen.
            top.performItemClick(top.getChildAt(1), 1, 1);
            Host.settle();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
        } finally {
            // Putting the original handler back keeps the empty answer from reaching other tests.
            server.methods.put("GetSyx5MissByPlayId", miss);
        }
    }

    /** 前三直选 on the position grids, and a dan in 任选三 (胆拖). */
    @Test
    public void positionGridsAndDanCountTheirBets() {
        jx11x5_main a = Host.tile(1, Syx5.JX);
        Syx5.play(a, R.id.jx11x5_main_txt_ChangePlay, 10);
        Syx5.ball(a, R.id.main_11x5_GridView_zhix_one, 1);
        Syx5.ball(a, R.id.main_11x5_GridView_zhix_one, 2);
        Syx5.ball(a, R.id.main_11x5_GridView_zhix_two, 2);
        Syx5.ball(a, R.id.main_11x5_GridView_zhix_three, 3);
        // 1-2-3 only: 2-2-3 repeats a ball
        assertEquals("1", Host.text(a, R.id.jx11x5_main_InvestNum));

        Syx5.play(a, R.id.jx11x5_main_txt_ChangePlay, 2);
        Syx5.ball(a, R.id.jx11x5_main_GridView_rx, 1);
        Syx5.ball(a, R.id.jx11x5_main_GridView_rx, 1); // second tap makes it 胆
        for (int b : new int[]{4, 6, 8}) {
            Syx5.ball(a, R.id.jx11x5_main_GridView_rx, b);
        }
        // With 01 as the 胆, two of 04, 06 and 08 complete each 任选三 bet, which gives C(3,2) = 3
        // bets.
        assertEquals("3", Host.text(a, R.id.jx11x5_main_InvestNum));
        a.findViewById(R.id.jx11x5_main_txt_mainConfirm).performClick();
        Activity list = Host.next(a);
        // The row writes the 胆 before the | and the other balls after it.
        assertTrue(Host.texts(list.getWindow().getDecorView()).contains("01|04 06 08"));
    }

    /** A row of the top-miss list bets at once: one bet of 2 yuan on its number. */
    @Test
    public void topMissRowBetsAtOnce() {
        syydj_main a = Host.tile(1, Syx5.SD);
        Syx5.play(a, R.id.syydj_main_txt_ChangePlay, 1);
        ListView top = a.findViewById(R.id.syydj_main_yl_list);
        assertTrue(Host.await(() -> top.getAdapter() != null && top.getAdapter().getCount() == 6));
        String shown = ((android.widget.TextView) top.getChildAt(1).findViewById(R.id.gp_yl_txt_lotteryNumber)).getText().toString();
        // A tap on a top-miss row skips the grid and opens the bet list at once with that number
        // under 任选二.
        top.performItemClick(top.getChildAt(1), 1, 1);
        syydj_listNumber list = Host.next(a);
        List<String> texts = Host.texts(list.getWindow().getDecorView());
        // The miss list separates balls with commas while the bet list separates them with spaces,
        // hence the replace.
        String number = shown.replace(",", " ");
        assertTrue(texts.toString(), texts.contains("任选二") && texts.contains(number));
    }

    /** With shake picking on, a shake picks the play's balls at random: 任选五 gets five, one bet. */
    @Test
    public void shakePicksAtRandom() {
        // Setting VibrateSelect to 1 in the Set preferences before the screen opens turns shake
        // picking on.
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 1).commit();
        Sh11x5_main a = Host.tile(1, Syx5.SH);
        Syx5.play(a, R.id.jx11x5_main_txt_ChangePlay, 4);
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        // Two orientation events, each with 20 on the first axis, are fed to whatever sensor
        // listeners the screen has registered.
        for (int i = 0; i < 2; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION), new float[]{20, 0, 0}).build());
        }
        // The preference is switched off before the asserts, so a failing assert does not leave
        // shake picking on.
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 0).commit();
        // Five random balls under 任选五 always make exactly one bet of 2 yuan, whichever balls were
        // drawn.
        assertEquals("1", Host.text(a, R.id.jx11x5_main_InvestNum));
        assertEquals("2", Host.text(a, R.id.jx11x5_main_CountMoney));
    }

    /** On each pick layout a finger pulling down shows the last 10 draws of the 任选 chart; tapping them opens its trend chart. */
    @Test
    public void pullDownShowsTheLastTenDrawsAndTapOpensTheChart() {
        // Each row holds the tile and the lottery id, then the ids of the play changer, the scroll
        // view, the mini chart layout and the chart list.
        int[][] screens = {
                {Syx5.GD, 78, R.id.gd11x5_main_txt_ChangePlay, R.id.gd11x5_scrollview, R.id.chart_11x5gd_main_layout, R.id.gd11x5_fbchart},
                {Syx5.JX, 70, R.id.jx11x5_main_txt_ChangePlay, R.id.scrollView_jx11x5, R.id.chart_11x5jx_main_layout, R.id.jx11x5_fbchart},
                {Syx5.SD, 62, R.id.syydj_main_txt_ChangePlay, R.id.scrollView_syydj, R.id.chart_11x5sd_main_layout, R.id.sd11x5_fbchart}};
        for (int[] s : screens) {
            // a draw may come in while the test runs (every 10 minutes): the newest is one of these two
            String before = Draws.history(s[1], 1).get(0).get("issue").getAsString();
            Activity a = Host.tile(1, s[0]);
            Syx5.play(a, s[2], 4);
            View scroll = a.findViewById(s[3]);
            int[] at = new int[2];
            scroll.getLocationInWindow(at);
            // A vertical pull of 300 that starts 10 px below the top of the scroll view, at its
            // horizontal centre.
            Host.swipe(a, at[0] + scroll.getWidth() / 2f, at[1] + 10, 0, 300);
            LinearLayout shown = a.findViewById(s[4]);
            assertEquals(View.VISIBLE, shown.getVisibility());
            Layout_11x5_rxListView chart = a.findViewById(s[5]);
            // The chart list holds one child per draw, 10 in all, and child 9 is the newest draw.
            assertTrue(Host.await(() -> chart.getChildCount() == 10));
            String newest = Draws.history(s[1], 1).get(0).get("issue").getAsString();
            assertTrue(Host.texts(chart.getChildAt(9)).toString(), Host.texts(chart.getChildAt(9)).stream()
                    .anyMatch(t -> t.equals(newest.substring(newest.length() - 2) + "期") || t.equals(before.substring(before.length() - 2) + "期")));

            // Touching the shown chart under 任选五 must open Syx5_rxChart with the screen's lottery
            // id.
            Host.touch(a, shown);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Syx5_rxChart.class.getName(), intent.getComponent().getClassName());
            assertEquals(s[1], intent.getIntExtra("lotId", 0));
            a.finish();
        }
    }
}
