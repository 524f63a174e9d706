package britenex.k3;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import britenex.stub.Host;
import britenex.ydniu.R;

/** What the 快三 tests share: the way in from the home screen's 高频彩 tiles, taps and a logged-in user. */
class K3 {
    /** Tile positions on the 高频彩 page. */
    static final int JL = 0, JS = 1, AH = 2, HB = 3, TB = 4;

    /** Taps the cell at the position of a grid. */
    static void cell(Activity a, int grid, int position) {
        GridView g = a.findViewById(grid);
        g.performItemClick(g.getChildAt(position), position, position);
    }

    /** A finger's tap on the cell at the position of a grid, where it lies on the screen. */
    static void touchCell(Activity a, int grid, int position) {
        Host.touch(a, ((GridView) a.findViewById(grid)).getChildAt(position));
    }

    /** Taps the play changer (a finger, at its place) and picks the play (a k3_plays_* view) in its dialog. */
    static void play(Activity a, int changer, int playView) {
        Host.touch(a, a.findViewById(changer));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(playView).performClick();
        Host.settle();
    }
}
