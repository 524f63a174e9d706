/*
 * Binds one list row per Syx5ChartInfo record as a row of number cells, laid out in one of two
 * layouts chosen by the play value given to the constructor. setdata replaces the backing list and
 * triggers a redraw. getView then inflates a row once, caches its TextViews in a holder stored as
 * the view's tag, and on every call resets and refills those cells. Each cell whose chart entry is
 * the string "0" shows its own column number in white on a ball drawable; any other entry is shown
 * as given in grey. Row height comes from GetScreen, which splits the screen width into eleven
 * parts.
 */
package britenex.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_11x5zux2adapter extends BaseAdapter {
    /**
     * Scratch references reassigned on every getView call; they only ever point at the holder of
     * the row being bound at that moment, so nothing relies on their value between calls.
     */
    HolderView holder;
    HolderKdView holderKd;
    /**
     * Row height in pixels, written by GetScreen; it stays 0 until the first getView call runs
     * GetScreen.
     */
    private int width = 0;
    private Context mContext;
    /**
     * Fixed at construction: 0 selects the fbChart layout with eleven cells, 1 the kuChart layout
     * with ten cells, and any other value binds nothing.
     */
    private int Play;
    /**
     * Holds the caller's list reference as passed to setdata, not a copy, and must not be null
     * because getCount calls size() on it.
     */
    private List<Syx5ChartInfo> mlist;
    LayoutInflater inflater;

    public Chart_11x5zux2adapter(Context context, int play) {
        mContext = context;
        Play = play;
        // Starting with an empty list keeps getCount at 0, so the list shows no rows until setdata
        // supplies data.
        mlist = new ArrayList<Syx5ChartInfo>();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the record; callers needing the Syx5ChartInfo must look it
        // up in the list they passed to setdata.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched before the play branch, so position must be within the list even
        // when Play is neither 0 nor 1.
        Syx5ChartInfo info = mlist.get(position);
        if (Play == 0) {
            // Recomputed on every bind although the result only matters when a new row is inflated
            // below; rows already built keep the height they got earlier.
            GetScreen(67);
            // A fresh holder is made on each call but is only kept when a row is inflated; on
            // reuse it is replaced by the cached one from the tag.
            holder = new HolderView();
            if (convertView == null) {
                // Inflated without a parent, so no layout params come from the XML root; the
                // params set a few lines below give the row its size.
                convertView = inflater.inflate(R.layout.listitem_11x5_fbchart,
                        null);
                holder.tv_issue = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_issue);
                holder.tv_01 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_01);
                holder.tv_02 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_02);
                holder.tv_03 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_03);
                holder.tv_04 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_04);
                holder.tv_05 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_05);
                holder.tv_06 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_06);
                holder.tv_07 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_07);
                holder.tv_08 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_08);
                holder.tv_09 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_09);
                holder.tv_10 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_10);
                holder.tv_11 = (TextView) convertView
                        .findViewById(R.id.syx5chart_txt_11);
                // The second argument is the height, so each row is as tall as one eleventh of the
                // width left by GetScreen, e.g. 79 px on a 1080 px wide screen at density 3.0.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, width);
                convertView.setLayoutParams(lp);
                // The tag carries the holder so later calls with this recycled view can skip the
                // findViewById lookups.
                convertView.setTag(holder);
                convertView.setTag(holder);
            } else {
                // A recycled view keeps the background and colour from whatever record it showed
                // last, which is why every cell is cleared right after this.
                holder = (HolderView) convertView.getTag();
            }
            // Clearing background and restoring grey text on all eleven cells first means only
            // cells whose entry is "0" in this record end up highlighted.
            holder.tv_01.setBackgroundDrawable(null);
            holder.tv_02.setBackgroundDrawable(null);
            holder.tv_03.setBackgroundDrawable(null);
            holder.tv_04.setBackgroundDrawable(null);
            holder.tv_05.setBackgroundDrawable(null);
            holder.tv_06.setBackgroundDrawable(null);
            holder.tv_07.setBackgroundDrawable(null);
            holder.tv_08.setBackgroundDrawable(null);
            holder.tv_09.setBackgroundDrawable(null);
            holder.tv_11.setBackgroundDrawable(null);
            holder.tv_10.setBackgroundDrawable(null);
            holder.tv_01.setTextColor(0xff888888);
            holder.tv_02.setTextColor(0xff888888);
            holder.tv_03.setTextColor(0xff888888);
            holder.tv_04.setTextColor(0xff888888);
            holder.tv_05.setTextColor(0xff888888);
            holder.tv_06.setTextColor(0xff888888);
            holder.tv_07.setTextColor(0xff888888);
            holder.tv_08.setTextColor(0xff888888);
            holder.tv_09.setTextColor(0xff888888);
            holder.tv_11.setTextColor(0xff888888);
            holder.tv_10.setTextColor(0xff888888);


            // 遍历显示期号内容
            if (info.getFbChart()[0].equals("0")) {
                holder.tv_01.setTextColor(0xffffffff);
                holder.tv_01.setText("1");
                holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_01.setText(info.getFbChart()[0]);
            }
            if (info.getFbChart()[1].equals("0")) {
                holder.tv_02.setTextColor(0xffffffff);
                holder.tv_02.setText("2");
                holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_02.setText(info.getFbChart()[1]);
            }
            if (info.getFbChart()[2].equals("0")) {
                holder.tv_03.setTextColor(0xffffffff);
                holder.tv_03.setText("3");
                holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_03.setText(info.getFbChart()[2]);
            }
            if (info.getFbChart()[3].equals("0")) {
                holder.tv_04.setText("4");
                holder.tv_04.setTextColor(0xffffffff);
                holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_04.setText(info.getFbChart()[3]);
            }
            if (info.getFbChart()[4].equals("0")) {
                holder.tv_05.setTextColor(0xffffffff);
                holder.tv_05.setText("5");
                holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_05.setText(info.getFbChart()[4]);
            }
            if (info.getFbChart()[5].equals("0")) {
                holder.tv_06.setTextColor(0xffffffff);
                holder.tv_06.setText("6");
                holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_06.setText(info.getFbChart()[5]);
            }
            if (info.getFbChart()[6].equals("0")) {
                holder.tv_07.setTextColor(0xffffffff);
                holder.tv_07.setText("7");
                holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_07.setText(info.getFbChart()[6]);
            }
            if (info.getFbChart()[7].equals("0")) {
                holder.tv_08.setTextColor(0xffffffff);
                holder.tv_08.setText("8");
                holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_08.setText(info.getFbChart()[7]);
            }
            if (info.getFbChart()[8].equals("0")) {
                holder.tv_09.setTextColor(0xffffffff);
                holder.tv_09.setText("9");
                holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_09.setText(info.getFbChart()[8]);
            }
            if (info.getFbChart()[9].equals("0")) {
                holder.tv_10.setTextColor(0xffffffff);
                holder.tv_10.setText("10");
                holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_10.setText(info.getFbChart()[9]);
            }
            if (info.getFbChart()[10].equals("0")) {
                holder.tv_11.setTextColor(0xffffffff);
                holder.tv_11.setText("11");
                holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holder.tv_11.setText(info.getFbChart()[10]);
            }

            // Shows only the last two characters of the issue followed by 期, so an issue of
            // "12345678" becomes "78期"; an issue shorter than two characters makes subSequence
            // throw.
            holder.tv_issue.setText(info.getIssue().subSequence(
                    info.getIssue().length() - 2, info.getIssue().length())
                    + "期");

        } else if (Play == 1) {
            // Same row sizing as the first layout, dividing the width by eleven even though this
            // layout binds ten cells.
            GetScreen(67);
            holderKd = new HolderKdView();
            if (convertView == null) {
                // The second layout uses its own view ids; a row stays in the layout it was first
                // inflated with because Play cannot change after construction.
                convertView = inflater.inflate(R.layout.listitem_11x5zu2kd,
                        null);
                holderKd.tv_issue = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_issue);
                holderKd.tv_kd_01 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_01);
                holderKd.tv_kd_02 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_02);
                holderKd.tv_kd_03 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_03);
                holderKd.tv_kd_04 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_04);
                holderKd.tv_kd_05 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_05);
                holderKd.tv_kd_06 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_06);
                holderKd.tv_kd_07 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_07);
                holderKd.tv_kd_08 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_08);
                holderKd.tv_kd_09 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_09);
                holderKd.tv_kd_10 = (TextView) convertView
                        .findViewById(R.id.syx5_zu2kd_txt_10);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT, width);
                convertView.setLayoutParams(lp);
                convertView.setTag(holderKd);
            } else {
                holderKd = (HolderKdView) convertView.getTag();
            }
            // Same reset as the first layout, covering the ten cells so a recycled row drops
            // highlights left from a previous record.
            holderKd.tv_kd_01.setBackgroundDrawable(null);
            holderKd.tv_kd_02.setBackgroundDrawable(null);
            holderKd.tv_kd_03.setBackgroundDrawable(null);
            holderKd.tv_kd_04.setBackgroundDrawable(null);
            holderKd.tv_kd_05.setBackgroundDrawable(null);
            holderKd.tv_kd_06.setBackgroundDrawable(null);
            holderKd.tv_kd_07.setBackgroundDrawable(null);
            holderKd.tv_kd_08.setBackgroundDrawable(null);
            holderKd.tv_kd_09.setBackgroundDrawable(null);
            holderKd.tv_kd_10.setBackgroundDrawable(null);
            holderKd.tv_kd_01.setTextColor(0xff888888);
            holderKd.tv_kd_02.setTextColor(0xff888888);
            holderKd.tv_kd_03.setTextColor(0xff888888);
            holderKd.tv_kd_04.setTextColor(0xff888888);
            holderKd.tv_kd_05.setTextColor(0xff888888);
            holderKd.tv_kd_06.setTextColor(0xff888888);
            holderKd.tv_kd_07.setTextColor(0xff888888);
            holderKd.tv_kd_08.setTextColor(0xff888888);
            holderKd.tv_kd_09.setTextColor(0xff888888);
            holderKd.tv_kd_10.setTextColor(0xff888888);
            // Here the issue label is set before the cells, using the same last-two-characters
            // rule and the same failure on issues shorter than two characters.
            holderKd.tv_issue.setText(info.getIssue().subSequence(
                    info.getIssue().length() - 2, info.getIssue().length())
                    + "期");
            // getKuChart() must hold at least ten entries, indexed 0 to 9 for columns 1 to 10; "0"
            // gives a white numbered ball, so "0" at index 9 shows "10", and any other entry
            // appears as given.
            if (info.getKuChart()[0].equals("0")) {
                holderKd.tv_kd_01.setText("1");
                holderKd.tv_kd_01.setTextColor(0xffffffff);
                holderKd.tv_kd_01.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_01.setText(info.getKuChart()[0]);
            }
            if (info.getKuChart()[1].equals("0")) {
                holderKd.tv_kd_02.setText("2");
                holderKd.tv_kd_02.setTextColor(0xffffffff);
                holderKd.tv_kd_02.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_02.setText(info.getKuChart()[1]);
            }
            if (info.getKuChart()[2].equals("0")) {
                holderKd.tv_kd_03.setText("3");
                holderKd.tv_kd_03.setTextColor(0xffffffff);
                holderKd.tv_kd_03.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_03.setText(info.getKuChart()[2]);
            }
            if (info.getKuChart()[3].equals("0")) {
                holderKd.tv_kd_04.setText("4");
                holderKd.tv_kd_04.setTextColor(0xffffffff);
                holderKd.tv_kd_04.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_04.setText(info.getKuChart()[3]);
            }
            if (info.getKuChart()[4].equals("0")) {
                holderKd.tv_kd_05.setText("5");
                holderKd.tv_kd_05.setTextColor(0xffffffff);
                holderKd.tv_kd_05.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_05.setText(info.getKuChart()[4]);
            }
            if (info.getKuChart()[5].equals("0")) {
                holderKd.tv_kd_06.setText("6");
                holderKd.tv_kd_06.setTextColor(0xffffffff);
                holderKd.tv_kd_06.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_06.setText(info.getKuChart()[5]);
            }
            if (info.getKuChart()[6].equals("0")) {
                holderKd.tv_kd_07.setText("7");
                holderKd.tv_kd_07.setTextColor(0xffffffff);
                holderKd.tv_kd_07.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_07.setText(info.getKuChart()[6]);
            }
            if (info.getKuChart()[7].equals("0")) {
                holderKd.tv_kd_08.setText("8");
                holderKd.tv_kd_08.setTextColor(0xffffffff);
                holderKd.tv_kd_08.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_08.setText(info.getKuChart()[7]);
            }
            if (info.getKuChart()[8].equals("0")) {
                holderKd.tv_kd_09.setText("9");
                holderKd.tv_kd_09.setTextColor(0xffffffff);
                holderKd.tv_kd_09.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_09.setText(info.getKuChart()[8]);
            }
            if (info.getKuChart()[9].equals("0")) {
                holderKd.tv_kd_10.setText("10");
                holderKd.tv_kd_10.setTextColor(0xffffffff);
                holderKd.tv_kd_10.setBackgroundResource(R.drawable.fb_ball_01);
            } else {
                holderKd.tv_kd_10.setText(info.getKuChart()[9]);
            }
        }

        // When Play is neither 0 nor 1, neither branch runs and convertView is returned as passed,
        // which is null for a row the list has not built before.
        return convertView;
    }

    /**
     * Keeps the list reference itself, so later edits to that list show up only after
     * notifyDataSetChanged is called again by this method or the caller.
     */
    public void setdata(List<Syx5ChartInfo> list) {
        this.mlist = list;
        this.notifyDataSetChanged();

    }

    /**
     * Reads the default display width and subtracts wid dp converted to pixels, then splits the
     * rest into eleven parts: 1080 px minus 67 dp at density 3.0 (201 px) leaves 879, and integer
     * division by 11 gives 79.
     */
    private void GetScreen(int wid) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int dp = (int) dip2px(mContext, wid);
        this.width = (screenWidth - dp) / 11;

    }

    /**
     * Multiplies by the display density without rounding, so 67 dp at density 2.0 gives 134.0;
     * GetScreen truncates the result to an int.
     */
    public static float dip2px(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density * dipValue;
    }

    /**
     * Holds the issue label and the eleven cell views of the fbChart layout, filled once when the
     * row is inflated and then reused from the view tag.
     */
    class HolderView {

        TextView tv_issue;
        TextView tv_01;
        TextView tv_02;
        TextView tv_03;
        TextView tv_04;
        TextView tv_05;
        TextView tv_06;
        TextView tv_07;
        TextView tv_08;
        TextView tv_09;
        TextView tv_10;
        TextView tv_11;

    }

    /**
     * Holds the issue label and the ten cell views of the kuChart layout, looked up once per
     * inflated row and then read back through the view tag.
     */
    class HolderKdView {

        TextView tv_issue;
        TextView tv_kd_01;
        TextView tv_kd_02;
        TextView tv_kd_03;
        TextView tv_kd_04;
        TextView tv_kd_05;
        TextView tv_kd_06;
        TextView tv_kd_07;
        TextView tv_kd_08;
        TextView tv_kd_09;
        TextView tv_kd_10;

    }

}
