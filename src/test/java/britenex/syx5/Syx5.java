package britenex.syx5;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import britenex.stub.Host;
import britenex.ydniu.R;

import static org.robolectric.Shadows.shadowOf;

/** What the 11选5 tests share: the way in from the home screen's 高频彩 tiles, taps and a logged-in user. */
class Syx5 {
    /** Tile positions on the 高频彩 page. */
    static final int JX = 5, SD = 6, GD = 7, SH = 8;

    /** Taps the ball (1..11) of a ball grid. */
    static void ball(Activity a, int grid, int ball) {
        GridView g = a.findViewById(grid);
        g.performItemClick(g.getChildAt(ball - 1), ball - 1, ball - 1);
    }

    /** Taps the play changer and picks the play (0 任选一 .. 11 前三组选) in its dialog. */
    static void play(Activity a, int changer, int play) {
        a.findViewById(changer).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(play);
        Host.settle();
    }
}
