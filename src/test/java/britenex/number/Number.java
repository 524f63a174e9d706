package britenex.number;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;


import britenex.myClass.MySharedPreference;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.robolectric.Shadows.shadowOf;

/** What the number lottery tests share: the way in from the 数字彩 tiles, grids, lists and dialogs. */
class Number {
    /** Tile positions on the 数字彩 page. */
    static final int SSQ = 1, DLT = 2, FC3D = 4, PL3 = 5, QLC = 6;
    /** A finger's tap on the middle of the cells at the positions of a grid, each first dragged into view. */
    static void cells(Activity a, int grid, int... positions) {
        GridView g = a.findViewById(grid);
        for (int p : positions) {
            touch(a, g.getChildAt(p));
        }
    }

    /** A finger's tap on the middle of the view, first dragged into view. */
    static void touch(Activity a, View v) {
        reach(a, v);
        Host.touch(a, v);
    }

    /** Drags the screen's ScrollView with a finger until the view's middle shows in it (fails if it never does). */
    static void reach(Activity a, View v) {
        View scroll = v;
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        for (int i = 0; i < 30; i++) {
            Rect shown = new Rect();
            scroll.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (shown.contains(shown.centerX(), at[1] + v.getHeight() / 2)) {
                return;
            }
            float most = shown.height() / 2f - 1;
            Host.swipe(a, shown.centerX(), shown.centerY(), 0, Math.max(-most, Math.min(most, shown.centerY() - at[1] - v.getHeight() / 2f)));
            for (int frame = 0; frame < 200; frame++) {  // the fling's frames, which this host draws none of, up to its end
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                scroll.computeScroll();
            }
        }
        throw new AssertionError("no drag brings the view into sight");
    }

    /** The rows that a bet list shows. */
    static int rows(Activity a, int list) {
        return ((ListView) a.findViewById(list)).getAdapter().getCount();
    }

    /** The texts that the bet list's laid-out row at the position shows, cell by cell. */
    static List<String> row(Activity a, int list, int position) {
        ListView l = a.findViewById(list);
        Host.await(() -> l.getChildCount() > position);
        return Host.texts(l.getChildAt(position));
    }

    /** Waits for the shown dialog that holds the view and gives the view's text. */
    static String dialog(int textView) {
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(textView) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(textView)).getText().toString();
    }

    /** Taps the cell of the shown dialog's grid that reads the text; the dialog closes. */
    static void dialogCell(int grid, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        GridView g = d.findViewById(grid);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (Host.texts(g.getChildAt(i)).equals(List.of(text))) {
                g.performItemClick(g.getChildAt(i), i, i);
            }
        }
        Host.settle();
        if (d.isShowing()) {
            throw new AssertionError("no cell " + text);
        }
    }

    static void dialogTap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.settle();
    }

    /** Turns the shake setting on and gives the phone an accelerometer. */
    static SensorManager shakeOn() {
        MySharedPreference.getInstance().GetPreferenceEditor("Set", 0, RuntimeEnvironment.getApplication()).putInt("VibrateSelect", 1).commit();
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sm;
    }

    /** Two strong shakes: what the pick screens take as one random pick. */
    static void shake(SensorManager sm) {
        Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 2; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
                    .setValues(new float[]{15, 0, 0}).setTimestamp(i).build());
        }
        Host.settle();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
