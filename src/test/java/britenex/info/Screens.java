package britenex.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.mainActivity;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the info tests do on screens as a user does: open home, tap tiles, rows and dialogs. */
final class Screens {
    private Screens() {
    }

    /** Logged out, as a new user starts; then the launcher up to the home screen, its first checks done. */
    static mainActivity home() {
        T_Users.ClearData();
        WelcomeActivity.FALG = false;
        Activity home = Host.launch();
        assertTrue(home instanceof mainActivity);
        Host.settle();
        return (mainActivity) home;
    }

    /** Closes the dialogs that the start showed (update, daily notice). */
    static void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        ShadowDialog.reset();
        Host.settle();
    }

    /** The tiles' grid of home page 0, 1 or 2. */
    static GridView page(mainActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpagerLayout);
        int[] ids = {R.id.maingridview, R.id.maingridview1, R.id.maingridview2};
        View found = null;
        for (int i = 0; i < pager.getChildCount() && found == null; i++) {
            found = pager.getChildAt(i).findViewById(ids[page]);
        }
        if (found == null) {
            pager.setCurrentItem(page);
            Host.settle();
            return page(home, page);
        }
        return (GridView) found;
    }

    /** Taps a tile of the home screen and gives the intent it starts. */
    static Intent tapTile(mainActivity home, int page, int position) {
        GridView grid = page(home, page);
        tapRow(grid, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps a tile and builds the screen it opens. */
    static <T extends Activity> T openTile(mainActivity home, int page, int position) {
        tapRow(page(home, page), position);
        return Host.next(home);
    }

    /** Taps the row (a list's or a grid's) at a position of the adapter. */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        Host.settle();
    }

    /** The texts of the rows of a list, one string a row. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        int headers = list.getHeaderViewsCount();
        int count = list.getAdapter().getCount() - headers - list.getFooterViewsCount();
        for (int i = 0; i < count; i++) {
            out.add(String.join(" ", Host.texts(list.getAdapter().getView(i + headers, null, list))));
        }
        return out;
    }

    /** The shown dialog whose view holds the id (waits for it). */
    static Dialog dialogWith(int id) {
        Dialog d = dialogWithin(id, 10000);
        assertNotNull("no dialog holds " + id, d);
        return d;
    }

    /** The shown dialog whose view holds the id, waiting up to ms; null if none shows. */
    static Dialog dialogWithin(int id, long ms) {
        Dialog[] found = new Dialog[1];
        long end = System.currentTimeMillis() + ms;
        Host.await(() -> {
            if (System.currentTimeMillis() > end) {
                return true;
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
