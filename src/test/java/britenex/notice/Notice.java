package britenex.notice;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import britenex.DrawNotice.Notice_main;
import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.mainActivity;
import britenex.scores.LiveScore;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertTrue;

/** What the notice tests share: the way in from home, and the rows that a list shows. */
final class Notice {
    private Notice() {
    }

    /** Logged out, the play and tab of live scores as a first start has them; the app up to home. */
    static mainActivity home() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        LiveScore.Scores_play = 0;
        Const.SCORES_INDEX = 0;
        Activity home = Host.launch();
        assertTrue(home instanceof mainActivity);
        closeDialogs();
        return (mainActivity) home;
    }

    static void closeDialogs() {
        Host.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        ShadowDialog.reset();
        Host.settle();
    }

    /** The 开奖 tab of the bottom menu, once its list has come. */
    static Notice_main drawsTab(Activity from) {
        from.findViewById(R.id.radio_btn_OpenData).performClick();
        Notice_main page = Host.next(from);
        ListView list = page.findViewById(R.id.notice_main_list_mian);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return page;
    }

    /** The shown rows of a list (headers and footers left out), each as the views with the id asked, or all texts. */
    static List<View> rows(ListView list) {
        Host.settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        List<View> out = new ArrayList<>();
        int first = list.getFirstVisiblePosition();
        for (int i = 0; i < list.getChildCount(); i++) {
            int p = first + i;
            if (p >= list.getHeaderViewsCount() && p < list.getCount() - list.getFooterViewsCount()) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    static List<List<String>> texts(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(Host.texts(row));
        }
        return out;
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the list's row at the adapter position (headers counted). */
    static void tapRow(ListView list, int position) {
        rows(list);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }
}
