/*
 * Drives a three-page ViewPager whose pages are built by the caller, where each page holds a
 * ListView chart fed by its own Chart_11x5_q3Adapter and ends in an inflated footer of summary
 * cells. The constructor wires the lists, adapters and footers once and hides the footers. Later,
 * setdata pushes one shared row list into all three adapters, shows the footers, scrolls each list
 * to its end and fills the footers from the first element of a second list. Footer cells come in
 * rows of eleven per statistic, and the three footers take consecutive slices of the same arrays.
 * Paging only attaches and detaches the caller's views; no page is created here.
 */
package britenex.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.Chart_11x5_q3Adapter;
import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class Chart_11x5_q3PagerAdapter extends PagerAdapter {
    /**
     * Pages in ViewPager order. getCount reports its size and instantiateItem returns its entries
     * as page keys; the constructor reads entries 0, 1 and 2, so it must hold at least three
     * views.
     */
    private List<View> listview;
    /**
     * Rows from the last non-empty setdata call. This one list object is handed to all three chart
     * adapters, and it is cleared and refilled rather than replaced.
     */
    private List<Syx5ChartInfo> mList = new ArrayList<>();
    /**
     * One chart adapter per page, matching listview positions 0, 1 and 2 in that order.
     */
    Chart_11x5_q3Adapter q1_adapter;
    Chart_11x5_q3Adapter q2_adapter;
    Chart_11x5_q3Adapter q3_adapter;
    /**
     * The chart list on each of the three pages, all found under the same id inside their own page
     * view.
     */
    ListView layout_fchart, layout_schart, layout_tchart;
    LayoutInflater inflater;
    /**
     * Cell holders, one per footer, each bound to the footer layout of the same position in
     * initfootview.
     */
    HolderViewFb holderfirst, holdersecond, holderthrid;
    /**
     * Footer roots. They stay null until initfootview runs, so any use before that call fails.
     */
    LinearLayout layout_frist, layout_second, layout_thrid;
    private Context context;
    /**
     * Needs mlistView to hold at least three views, each containing a ListView with id
     * lv_11x5_q3chart. Fewer views make get throw IndexOutOfBoundsException, and a missing id
     * makes findViewById return null so the addFooterView calls below fail.
     */
    public Chart_11x5_q3PagerAdapter(List<View> mlistView, Context context, List<Syx5ChartInfo> mlist) {
        this.listview = mlistView;
        this.context = context;
        // Must be set before initfootview, which inflates the footers through it.
        inflater = LayoutInflater.from(this.context);

        // Must run before addFooterView below, because the footer fields are null until this call
        // fills them.
        initfootview();
        layout_fchart = mlistView.get(0).findViewById(R.id.lv_11x5_q3chart);
        q1_adapter = new Chart_11x5_q3Adapter(context, 0);

        layout_schart = mlistView.get(1).findViewById(R.id.lv_11x5_q3chart);
        q2_adapter = new Chart_11x5_q3Adapter(context, 1);

        layout_tchart = mlistView.get(2).findViewById(R.id.lv_11x5_q3chart);
        q3_adapter = new Chart_11x5_q3Adapter(context, 3);

        // Footers are attached before setAdapter, since older ListView releases refuse
        // addFooterView after an adapter is set. With no header views, each footer then sits at
        // the adapter position just after the last data row, which setdata relies on when it
        // scrolls.
        layout_fchart.addFooterView(layout_frist);
        layout_schart.addFooterView(layout_second);
        layout_tchart.addFooterView(layout_thrid);

        layout_fchart.setAdapter(q1_adapter);
        layout_schart.setAdapter(q2_adapter);
        layout_tchart.setAdapter(q3_adapter);

        // A null divider removes the separator drawn between rows, so chart rows butt against each
        // other.
        layout_fchart.setDivider(null);
        layout_schart.setDivider(null);
        layout_tchart.setDivider(null);
        // Footers start hidden so that an empty chart shows no blank summary block; only a setdata
        // call with rows makes them visible.
        layout_frist.setVisibility(View.GONE);
        layout_second.setVisibility(View.GONE);
        layout_thrid.setVisibility(View.GONE);
    }

    /**
     * Inflates the same footer layout three separate times, because one view can belong to only
     * one parent and each ListView needs its own footer. Each holder is then bound to cells looked
     * up inside its own tree. With a null root the layout is not attached here, and the ListView
     * adds it when addFooterView runs.
     */
    private void initfootview() {
        holderfirst = new HolderViewFb();
        holdersecond = new HolderViewFb();
        holderthrid = new HolderViewFb();
        layout_frist = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);

        // The eleven openTime cells of the first footer, numbered 01 to 11 in both field name and
        // id.
        holderfirst.tv_openTime_num01 = layout_frist.findViewById(R.id.syx5ff_open_text_01);
        holderfirst.tv_openTime_num02 = layout_frist.findViewById(R.id.syx5ff_open_text_02);
        holderfirst.tv_openTime_num03 = layout_frist.findViewById(R.id.syx5ff_open_text_03);
        holderfirst.tv_openTime_num04 = layout_frist.findViewById(R.id.syx5ff_open_text_04);
        holderfirst.tv_openTime_num05 = layout_frist.findViewById(R.id.syx5ff_open_text_05);
        holderfirst.tv_openTime_num06 = layout_frist.findViewById(R.id.syx5ff_open_text_06);
        holderfirst.tv_openTime_num07 = layout_frist.findViewById(R.id.syx5ff_open_text_07);
        holderfirst.tv_openTime_num08 = layout_frist.findViewById(R.id.syx5ff_open_text_08);
        holderfirst.tv_openTime_num09 = layout_frist.findViewById(R.id.syx5ff_open_text_09);
        holderfirst.tv_openTime_num10 = layout_frist.findViewById(R.id.syx5ff_open_text_10);
        holderfirst.tv_openTime_num11 = layout_frist.findViewById(R.id.syx5ff_open_text_11);

        // The eleven maxMiss cells of the first footer.
        holderfirst.tv_maxMiss_num01 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_01);
        holderfirst.tv_maxMiss_num02 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_02);
        holderfirst.tv_maxMiss_num03 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_03);
        holderfirst.tv_maxMiss_num04 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_04);
        holderfirst.tv_maxMiss_num05 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_05);

        holderfirst.tv_maxMiss_num06 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_06);
        holderfirst.tv_maxMiss_num07 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_07);
        holderfirst.tv_maxMiss_num08 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_08);
        holderfirst.tv_maxMiss_num09 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_09);
        holderfirst.tv_maxMiss_num10 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_10);
        holderfirst.tv_maxMiss_num11 = layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_11);

        // The eleven maxSeries cells of the first footer; these ids have no underscore before the
        // number, unlike the two rows above.
        holderfirst.tv_maxSeriesnum01 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text01);
        holderfirst.tv_maxSeriesnum02 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text02);
        holderfirst.tv_maxSeriesnum03 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text03);
        holderfirst.tv_maxSeriesnum04 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text04);
        holderfirst.tv_maxSeriesnum05 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text05);

        holderfirst.tv_maxSeriesnum06 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text06);
        holderfirst.tv_maxSeriesnum07 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text07);
        holderfirst.tv_maxSeriesnum08 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text08);
        holderfirst.tv_maxSeriesnum09 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text09);
        holderfirst.tv_maxSeriesnum10 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text10);
        holderfirst.tv_maxSeriesnum11 = layout_frist.findViewById(R.id.syx5_ff_maxseries_text11);

        // Second footer: findViewById searches only layout_second's subtree, so the same ids
        // resolve to that footer's own cells and not to the first footer's.
        layout_second = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);
        holdersecond.tv_openTime_num01 = layout_second.findViewById(R.id.syx5ff_open_text_01);
        holdersecond.tv_openTime_num02 = layout_second.findViewById(R.id.syx5ff_open_text_02);
        holdersecond.tv_openTime_num03 = layout_second.findViewById(R.id.syx5ff_open_text_03);
        holdersecond.tv_openTime_num04 = layout_second.findViewById(R.id.syx5ff_open_text_04);
        holdersecond.tv_openTime_num05 = layout_second.findViewById(R.id.syx5ff_open_text_05);
        holdersecond.tv_openTime_num06 = layout_second.findViewById(R.id.syx5ff_open_text_06);
        holdersecond.tv_openTime_num07 = layout_second.findViewById(R.id.syx5ff_open_text_07);
        holdersecond.tv_openTime_num08 = layout_second.findViewById(R.id.syx5ff_open_text_08);
        holdersecond.tv_openTime_num09 = layout_second.findViewById(R.id.syx5ff_open_text_09);
        holdersecond.tv_openTime_num10 = layout_second.findViewById(R.id.syx5ff_open_text_10);
        holdersecond.tv_openTime_num11 = layout_second.findViewById(R.id.syx5ff_open_text_11);

        holdersecond.tv_maxMiss_num01 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_01);
        holdersecond.tv_maxMiss_num02 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_02);
        holdersecond.tv_maxMiss_num03 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_03);
        holdersecond.tv_maxMiss_num04 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_04);
        holdersecond.tv_maxMiss_num05 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_05);

        holdersecond.tv_maxMiss_num06 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_06);
        holdersecond.tv_maxMiss_num07 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_07);
        holdersecond.tv_maxMiss_num08 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_08);
        holdersecond.tv_maxMiss_num09 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_09);
        holdersecond.tv_maxMiss_num10 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_10);
        holdersecond.tv_maxMiss_num11 = layout_second.findViewById(R.id.syx5_ff_maxmiss_text_11);

        holdersecond.tv_maxSeriesnum01 = layout_second.findViewById(R.id.syx5_ff_maxseries_text01);
        holdersecond.tv_maxSeriesnum02 = layout_second.findViewById(R.id.syx5_ff_maxseries_text02);
        holdersecond.tv_maxSeriesnum03 = layout_second.findViewById(R.id.syx5_ff_maxseries_text03);
        holdersecond.tv_maxSeriesnum04 = layout_second.findViewById(R.id.syx5_ff_maxseries_text04);
        holdersecond.tv_maxSeriesnum05 = layout_second.findViewById(R.id.syx5_ff_maxseries_text05);

        holdersecond.tv_maxSeriesnum06 = layout_second.findViewById(R.id.syx5_ff_maxseries_text06);
        holdersecond.tv_maxSeriesnum07 = layout_second.findViewById(R.id.syx5_ff_maxseries_text07);
        holdersecond.tv_maxSeriesnum08 = layout_second.findViewById(R.id.syx5_ff_maxseries_text08);
        holdersecond.tv_maxSeriesnum09 = layout_second.findViewById(R.id.syx5_ff_maxseries_text09);
        holdersecond.tv_maxSeriesnum10 = layout_second.findViewById(R.id.syx5_ff_maxseries_text10);
        holdersecond.tv_maxSeriesnum11 = layout_second.findViewById(R.id.syx5_ff_maxseries_text11);

        // Third footer, bound the same way to holderthrid.
        layout_thrid = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);
        holderthrid.tv_openTime_num01 = layout_thrid.findViewById(R.id.syx5ff_open_text_01);
        holderthrid.tv_openTime_num02 = layout_thrid.findViewById(R.id.syx5ff_open_text_02);
        holderthrid.tv_openTime_num03 = layout_thrid.findViewById(R.id.syx5ff_open_text_03);
        holderthrid.tv_openTime_num04 = layout_thrid.findViewById(R.id.syx5ff_open_text_04);
        holderthrid.tv_openTime_num05 = layout_thrid.findViewById(R.id.syx5ff_open_text_05);
        holderthrid.tv_openTime_num06 = layout_thrid.findViewById(R.id.syx5ff_open_text_06);
        holderthrid.tv_openTime_num07 = layout_thrid.findViewById(R.id.syx5ff_open_text_07);
        holderthrid.tv_openTime_num08 = layout_thrid.findViewById(R.id.syx5ff_open_text_08);
        holderthrid.tv_openTime_num09 = layout_thrid.findViewById(R.id.syx5ff_open_text_09);
        holderthrid.tv_openTime_num10 = layout_thrid.findViewById(R.id.syx5ff_open_text_10);
        holderthrid.tv_openTime_num11 = layout_thrid.findViewById(R.id.syx5ff_open_text_11);

        holderthrid.tv_maxMiss_num01 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_01);
        holderthrid.tv_maxMiss_num02 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_02);
        holderthrid.tv_maxMiss_num03 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_03);
        holderthrid.tv_maxMiss_num04 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_04);
        holderthrid.tv_maxMiss_num05 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_05);
        holderthrid.tv_maxMiss_num06 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_06);
        holderthrid.tv_maxMiss_num07 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_07);
        holderthrid.tv_maxMiss_num08 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_08);
        holderthrid.tv_maxMiss_num09 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_09);
        holderthrid.tv_maxMiss_num10 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_10);
        holderthrid.tv_maxMiss_num11 = layout_thrid.findViewById(R.id.syx5_ff_maxmiss_text_11);

        holderthrid.tv_maxSeriesnum01 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text01);
        holderthrid.tv_maxSeriesnum02 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text02);
        holderthrid.tv_maxSeriesnum03 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text03);
        holderthrid.tv_maxSeriesnum04 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text04);
        holderthrid.tv_maxSeriesnum05 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text05);
        holderthrid.tv_maxSeriesnum06 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text06);
        holderthrid.tv_maxSeriesnum07 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text07);
        holderthrid.tv_maxSeriesnum08 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text08);
        holderthrid.tv_maxSeriesnum09 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text09);
        holderthrid.tv_maxSeriesnum10 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text10);
        holderthrid.tv_maxSeriesnum11 = layout_thrid.findViewById(R.id.syx5_ff_maxseries_text11);
    }

    /**
     * Reads only list_bottom.get(0) and splits each of its three arrays (getOpenTime, getMaxMiss,
     * getMaxSeries) into three slices of eleven, one slice per footer: elements 0–10 go to the
     * first footer, 11–21 to the second and 22–32 to the third. Each footer row shows cell n from
     * element offset + n − 1.
     */
    private void setfootviewdata(List<Syx5ChartInfo> list_bottom) {
        // With an empty list nothing is written, so the footers keep whatever text they had
        // before. When the list is not empty, each array needs at least 33 elements, or an
        // ArrayIndexOutOfBoundsException stops the filling partway, after some cells are already
        // updated.
        if (list_bottom.size() > 0) {
            // First footer, offset 0: cell 01 shows element 0 and cell 11 shows element 10.
            holderfirst.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[0]);
            holderfirst.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[1]);
            holderfirst.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[2]);
            holderfirst.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[3]);
            holderfirst.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[4]);
            holderfirst.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[5]);
            holderfirst.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[6]);
            holderfirst.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[7]);
            holderfirst.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[8]);
            holderfirst.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[9]);
            holderfirst.tv_openTime_num11.setText(list_bottom.get(0).getOpenTime()[10]);
            holderfirst.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[0]);
            holderfirst.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[1]);
            holderfirst.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[2]);
            holderfirst.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[3]);
            holderfirst.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[4]);
            holderfirst.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[5]);
            holderfirst.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[6]);
            holderfirst.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[7]);
            holderfirst.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[8]);
            holderfirst.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[9]);
            holderfirst.tv_maxMiss_num11.setText(list_bottom.get(0).getMaxMiss()[10]);
            holderfirst.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[0]);
            holderfirst.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[1]);
            holderfirst.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[2]);
            holderfirst.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[3]);
            holderfirst.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[4]);
            holderfirst.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[5]);
            holderfirst.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[6]);
            holderfirst.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[7]);
            holderfirst.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[8]);
            holderfirst.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[9]);
            holderfirst.tv_maxSeriesnum11.setText(list_bottom.get(0).getMaxSeries()[10]);
            // Second footer, offset 11. For example, tv_openTime_num04 is cell 4, so it gets
            // element 11 + 3 = 14.
            holdersecond.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[11]);
            holdersecond.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[12]);
            holdersecond.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[13]);
            holdersecond.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[14]);
            holdersecond.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[15]);
            holdersecond.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[16]);
            holdersecond.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[17]);
            holdersecond.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[18]);
            holdersecond.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[19]);
            holdersecond.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[20]);
            holdersecond.tv_openTime_num11.setText(list_bottom.get(0).getOpenTime()[21]);
            holdersecond.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[11]);
            holdersecond.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[12]);
            holdersecond.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[13]);
            holdersecond.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[14]);
            holdersecond.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[15]);
            holdersecond.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[16]);
            holdersecond.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[17]);
            holdersecond.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[18]);
            holdersecond.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[19]);
            holdersecond.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[20]);
            holdersecond.tv_maxMiss_num11.setText(list_bottom.get(0).getMaxMiss()[21]);
            // The maxSeries row of the second footer uses the same offset of 11, so cell 05 reads
            // element 15.
            holdersecond.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[11]);
            holdersecond.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[12]);
            holdersecond.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[13]);
            holdersecond.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[14]);
            holdersecond.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[15]);

            holdersecond.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[16]);
            holdersecond.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[17]);
            holdersecond.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[18]);
            holdersecond.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[19]);
            holdersecond.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[20]);
            holdersecond.tv_maxSeriesnum11.setText(list_bottom.get(0).getMaxSeries()[21]);
            // Third footer, offset 22: cell 01 reads element 22 and cell 11 reads element 32, the
            // highest index used.
            holderthrid.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[22]);
            holderthrid.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[23]);
            holderthrid.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[24]);
            holderthrid.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[25]);
            holderthrid.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[26]);
            holderthrid.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[27]);
            holderthrid.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[28]);
            holderthrid.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[29]);
            holderthrid.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[30]);
            holderthrid.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[31]);
            holderthrid.tv_openTime_num11.setText(list_bottom.get(0).getOpenTime()[32]);
            holderthrid.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[22]);
            holderthrid.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[23]);
            holderthrid.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[24]);
            holderthrid.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[25]);
            holderthrid.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[26]);
            holderthrid.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[27]);
            holderthrid.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[28]);
            holderthrid.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[29]);
            holderthrid.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[30]);
            holderthrid.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[31]);
            holderthrid.tv_maxMiss_num11.setText(list_bottom.get(0).getMaxMiss()[32]);
            holderthrid.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[22]);
            holderthrid.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[23]);
            holderthrid.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[24]);
            holderthrid.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[25]);
            holderthrid.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[26]);
            holderthrid.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[27]);
            holderthrid.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[28]);
            holderthrid.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[29]);
            holderthrid.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[30]);
            holderthrid.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[31]);
            holderthrid.tv_maxSeriesnum11.setText(list_bottom.get(0).getMaxSeries()[32]);
        }
    }

    /**
     * The page count is just the number of views the caller supplied; since setdata never changes
     * listview, it stays fixed.
     */
    @Override
    public int getCount() {
        return listview.size();
    }

    /**
     * An identity check is enough because instantiateItem returns the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Only detaches the view from the pager. The view stays in listview with its ListView, adapter
     * and footer intact, so a later instantiateItem re-adds the same object.
     */
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(listview.get(position));
    }

    /**
     * Attaches the caller's view for this position and returns that same object as the page key,
     * which isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(listview.get(position), 0);
        return listview.get(position);
    }

    /**
     * Loads new rows into all three charts and fills the footers. If list is empty, the call does
     * nothing at all, so list_bottom is ignored even when it has data and the charts keep their
     * old rows. It changes views, so it has to run on the UI thread.
     */
    public void setdata(List<Syx5ChartInfo> list, List<Syx5ChartInfo> list_bottom) {
        if (list.size() > 0) {
            mList.clear();
            // Copies the caller's rows into mList instead of keeping the caller's list, so later
            // changes to that list don't reach the charts until setdata is called again.
            mList.addAll(list);
            // All three adapters get the same mList object.
            q1_adapter.setdata(mList);
            q2_adapter.setdata(mList);
            q3_adapter.setdata(mList);
            // Footers are shown only once there are rows above them.
            layout_frist.setVisibility(View.VISIBLE);
            layout_second.setVisibility(View.VISIBLE);
            layout_thrid.setVisibility(View.VISIBLE);

            // No headers are added, so position mList.size() is the footer row. For example, with
            // 30 rows, positions 0–29 are data rows and 30 is the footer, so each list jumps to
            // its bottom.
            layout_fchart.setSelection(mList.size());
            layout_schart.setSelection(mList.size());
            layout_tchart.setSelection(mList.size());

            // The footers are filled last. If list_bottom is empty, they are now visible but keep
            // the text they had before.
            setfootviewdata(list_bottom);
        }
    }

    /**
     * Inner class holding the 33 cell references of one footer: three rows of eleven TextViews.
     * initfootview writes the fields and setfootviewdata reads them, and each footer has its own
     * instance.
     */
    class HolderViewFb {
        /**
         * openTime row: fields 01 to 11 receive elements offset through offset + 10 of
         * getOpenTime.
         */
        TextView tv_openTime_num01;

        TextView tv_openTime_num02;

        TextView tv_openTime_num03;

        TextView tv_openTime_num04;

        TextView tv_openTime_num05;

        TextView tv_openTime_num06;

        TextView tv_openTime_num07;

        TextView tv_openTime_num08;

        TextView tv_openTime_num09;

        TextView tv_openTime_num10;

        TextView tv_openTime_num11;

        /**
         * maxMiss row, filled from getMaxMiss with the same per-footer offsets.
         */
        TextView tv_maxMiss_num01;

        TextView tv_maxMiss_num02;

        TextView tv_maxMiss_num03;

        TextView tv_maxMiss_num04;

        TextView tv_maxMiss_num05;

        TextView tv_maxMiss_num06;

        TextView tv_maxMiss_num07;

        TextView tv_maxMiss_num08;

        TextView tv_maxMiss_num09;

        TextView tv_maxMiss_num10;

        TextView tv_maxMiss_num11;

        /**
         * maxSeries row, filled from getMaxSeries with the same per-footer offsets.
         */
        TextView tv_maxSeriesnum01;

        TextView tv_maxSeriesnum02;

        TextView tv_maxSeriesnum03;

        TextView tv_maxSeriesnum04;

        TextView tv_maxSeriesnum05;

        TextView tv_maxSeriesnum06;

        TextView tv_maxSeriesnum07;

        TextView tv_maxSeriesnum08;

        TextView tv_maxSeriesnum09;

        TextView tv_maxSeriesnum10;

        TextView tv_maxSeriesnum11;
    }
}
