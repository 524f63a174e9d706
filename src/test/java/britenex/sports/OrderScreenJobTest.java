/*
 * Checks what the 竞彩 order screens share, using a 竞彩足球 single bet built by singleBetOn. One test
 * sets the multiple with the buttons and then with WheelViewActivity's pickers, and checks that
 * the amount and expected bonus follow. The other edits the match data in SportsMethods.data so
 * one match stops within seconds, waits past that time, and checks that submitting is refused. It
 * then checks that 继续选择 hands the kept picks back to the running list screen. The match data is
 * restored in a finally block so later tests see the original list.
 */
package britenex.sports;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import britenex.Adapter.jczq_expend_spf_listAdapter;
import britenex.Lottery.jczq_listNumber;
import britenex.Lottery.jczq_main;
import britenex.UI.WheelViewActivity;
import britenex.stub.Host;
import britenex.stub.SportsMethods;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every 竞彩 order screen offers: the multiple, the stop-time check at submit and 继续选择. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenJobTest {
    /**
     * Builds a 胜平负单关 order of one 胜 pick on the team: 1 bet of 2 yuan at multiple 1.
     */
    private static jczq_listNumber singleBetOn(String team) {
        jczq_main main = JcMixedJobTest.footballPlay(R.id.dialog_jczqplay_spfdg, jczq_expend_spf_listAdapter.class, team);
        Sports.click(main, team, R.id.jczq_mainlist_layout_win);
        main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
        return Host.next(main);
    }

    @Test
    public void multipleByTheButtonsAndByTheWheel() {
        jczq_listNumber order = singleBetOn("阿森纳");
        order.findViewById(R.id.jczq_listnumber_Txt_multipleRight).performClick();
        order.findViewById(R.id.jczq_listnumber_Txt_multipleRight).performClick();
        // 1 goes to 2 and 3, then back to 2, so the total is 2 x 2 = 4 yuan.
        order.findViewById(R.id.jczq_listnumber_Txt_multipleLeft).performClick();
        assertEquals("2", Host.text(order, R.id.jczq_listnumber_Edt_multiple));
        assertEquals("4", Host.text(order, R.id.jczq_ListNumber_Txt_CountMoney));

        // Tapping the multiple field opens the wheel as an activity, which Host.next returns.
        order.findViewById(R.id.jczq_listnumber_Edt_multiple).performClick();
        WheelViewActivity wheel = Host.next(order);
        assertEquals("选择倍数(最高9999倍)", Host.text(wheel, R.id.wheelview_txt_title));
        ((NumberPicker) wheel.findViewById(R.id.shi)).setValue(2);
        ((NumberPicker) wheel.findViewById(R.id.ge)).setValue(5);
        // With tens 2 and ones 5, confirming gives a multiple of 25, and 25 x 2 yuan is the 50
        // checked below.
        wheel.findViewById(R.id.wheelview_btn_conmit).performClick();
        Host.settle();
        assertTrue(wheel.isFinishing());
        assertEquals("25", Host.text(order, R.id.jczq_listnumber_Edt_multiple));
        assertEquals("50", Host.text(order, R.id.jczq_ListNumber_Txt_CountMoney));
        // 2 yuan on 阿森纳 胜 (2.41) wins 4.82, 25 times
        assertEquals("￥120.50", Host.text(order, R.id.jczq_listnumber_txt_expectBoundle));
    }

    @Test
    public void aMatchPastItsStopTimeIsRefusedAndContinueChoosingKeepsThePicks() throws Exception {
        // The array is changed in place rather than replaced, because it is the one the stub
        // serves matches from.
        JsonArray matches = SportsMethods.data.getAsJsonArray("jczq");
        // A deep copy of the original matches, used to rebuild the list and restore it in the
        // finally block.
        JsonArray held = matches.deepCopy();
        // A copy of the first match under new team names, so its row can be found by name apart
        // from the others.
        JsonObject soon = held.get(0).getAsJsonObject().deepCopy();
        soon.addProperty("home", "热刺");
        soon.addProperty("guest", "维拉");
        // stopIn counts minutes from SportsMethods.base. For example, if base is 10 minutes before
        // stop, then (stop - base) / 60000.0 = 10.0, and the match stops 8 seconds after now.
        long stop = System.currentTimeMillis() + 8000;
        soon.addProperty("stopIn", (stop - SportsMethods.base) / 60000.0);
        while (matches.size() > 0) {
            matches.remove(0);
        }
        // Putting the match first makes it row 0, which is what dataList.get(0) reads at the end.
        matches.add(soon);
        matches.addAll(held);
        try {
            jczq_main main = JcMixedJobTest.footballPlay(R.id.dialog_jczqplay_spfdg, jczq_expend_spf_listAdapter.class, "热刺");
            Sports.click(main, "热刺", R.id.jczq_mainlist_layout_win);
            main.findViewById(R.id.jczq_main_txt_mainConfirm).performClick();
            jczq_listNumber order = Host.next(main);
            // Waits in real time until past the match's stop time. The 8 seconds must cover the
            // steps before this, or the match would close before it is picked.
            while (System.currentTimeMillis() <= SportsMethods.stop(soon)) {
                Thread.sleep(200);
            }
            int before = Store.schemes.size();
            order.findViewById(R.id.jczq_listnumber_Txt_Confirm).performClick();
            Host.settle();
            // The refusal comes as a dialog, so its title text is read rather than a toast.
            TextView refused = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warm_txt_title);
            assertEquals("您选择的场数中，已有截止投注的场数，请核对", refused.getText().toString());
            // Refused before any other screen opens, not even login.
            assertNull(shadowOf(order).getNextStartedActivity());
            assertEquals(before, Store.schemes.size());

            // 继续选择: the list screen is singleTask, so the one that runs takes the intent
            order.findViewById(R.id.jczq_listnumber_txt_jcselect).performClick();
            // 继续选择 starts the list screen and finishes the order screen.
            Intent back = shadowOf(order).getNextStartedActivity();
            assertTrue(order.isFinishing());
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, order.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
            // Robolectric does not route a singleTask intent to the running instance, so the test
            // delivers it to main itself.
            ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, back);
            Host.settle();
            // The kept pick still costs 2 yuan as 1 bet, and the first match's 胜 flag stays set.
            assertEquals("2", Host.text(main, R.id.jczq_main_txt_CountMoney));
            assertEquals("1", Host.text(main, R.id.jczq_main_txt_fs));
            assertEquals("1", jczq_main.dataList.get(0).getChildobj(0).getWinFlag());
        } finally {
            // Restores the served list even when an assertion fails, so other tests get the
            // original matches.
            while (matches.size() > 0) {
                matches.remove(0);
            }
            matches.addAll(held);
        }
    }
}
