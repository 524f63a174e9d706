/*
 * Shows two swipeable pages of 11选5 组选2 chart data, each a ListView of chart rows with a summary
 * footer of three rows of numbers. The caller supplies the page views already inflated, and the
 * constructor takes page 0 and page 1 from that list, attaches one Chart_11x5zux2adapter (built
 * with 0 or 1) and one footer to each, and hides both footers. setdata copies the rows into the
 * shared mList, gives that list to both row adapters, scrolls each list to its end, shows the
 * footers, then fills the footer texts from the first element of a second list. The footer arrays
 * are split by index: entries 0 to 10 go to the first page's footer and entries 11 to 20 go to the
 * second's. The pager only adds and removes these prebuilt views and never creates pages of its
 * own.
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

import britenex.Adapter.Chart_11x5zux2adapter;
import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 11选5 走势图 组选2 适配器
 */

public class Chart_11x5_zux2PagerAdapter extends PagerAdapter {
    /**
     * Used only to create the inflater and the two row adapters.
     */
    private Context context;
    /**
     * The caller's page views, used as the pages themselves; their count is the page count, and
     * the constructor needs at least two entries because it reads index 0 and index 1.
     */
    private List<View> listview;

    /**
     * Created in the constructor before initFootView, which needs it to inflate both footers.
     */
    private LayoutInflater inflater;

    //复式底部
    private LinearLayout layout_fb;
    /**
     * Row list on page 0; its footer is layout_fb.
     */
    private ListView layout_fbchart;
    /**
     * Row adapter for page 0, built with 0 as its second argument.
     */
    private Chart_11x5zux2adapter fbAdapter;

    //跨度底部
    private LinearLayout layout_Kd;
    /**
     * Row list on page 1; its footer is layout_Kd.
     */
    private ListView layout_kdchart;
    /**
     * Row adapter for page 1, built with 1 as its second argument.
     */
    private Chart_11x5zux2adapter kdAdapter;

    /**
     * Footer TextViews are looked up once in initFootView and cached here, so initBottom can set
     * text on each update without searching the view tree again.
     */
    HolderViewFb holderFb;
    HolderViewKD holderKd;

    /**
     * Backing rows shared by both row adapters; setdata clears and refills this same instance
     * rather than replacing it.
     */
    private List<Syx5ChartInfo> mList = new ArrayList<>();

    /**
     * The order of steps matters: initFootView must run first because it creates layout_fb and
     * layout_Kd, and each footer is added before setAdapter, which older Android versions of
     * ListView require for footers.
     */
    public Chart_11x5_zux2PagerAdapter(List<View> mlistView, Context ctx, List<Syx5ChartInfo> mlist) {
        this.listview = mlistView;
        this.context = ctx;

        // Must come before initFootView, which inflates through this inflater.
        inflater = LayoutInflater.from(context);
        //添加footerView

        initFootView();

        //复式列表
        layout_fbchart = (ListView) mlistView.get(0).findViewById(R.id.lv_11x5_zux2fbchart);
        // Row adapter for the first page, shown in lv_11x5_zux2fbchart.
        fbAdapter = new Chart_11x5zux2adapter(ctx, 0);
        // The footer becomes the last list position, just after the rows.
        layout_fbchart.addFooterView(layout_fb);
        layout_fbchart.setAdapter(fbAdapter);
        //无分割线
        layout_fbchart.setDivider(null);


        //跨度列表
        layout_kdchart = (ListView) mlistView.get(1).findViewById(R.id.lv_11x5_zux2_kdchart);
        // Same adapter type as the first page, but constructed with 1 instead of 0.
        kdAdapter = new Chart_11x5zux2adapter(ctx, 1);
        // Both pages follow the same pattern: the footer is added before the adapter is set.
        layout_kdchart.addFooterView(layout_Kd);
        layout_kdchart.setAdapter(kdAdapter);
        layout_kdchart.setDivider(null);

        // Both footers stay hidden until setdata receives a non-empty row list, so no empty
        // summary shows before data arrives.
        layout_Kd.setVisibility(View.GONE);
        layout_fb.setVisibility(View.GONE);
    }


    /**
     * Inflates both footer layouts and caches their TextViews: 11 per row for the first footer and
     * 10 per row for the second, three rows each. If an ID is missing from its layout, the lookup
     * gives null and initBottom later fails when it sets text on that view.
     */
    private void initFootView() {
        holderFb = new HolderViewFb();
        holderKd = new HolderViewKD();

        // Inflated with no parent; the ListView gives the footer its own layout params when it is
        // added.
        layout_fb = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart,null);

        // The first footer's cells 01 to 11 later receive array entries 0 to 10.
        holderFb.tv_openTime_num01 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_01);
        holderFb.tv_openTime_num02 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_02);
        holderFb.tv_openTime_num03 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_03);
        holderFb.tv_openTime_num04 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_04);
        holderFb.tv_openTime_num05 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_05);
        holderFb.tv_openTime_num06 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_06);
        holderFb.tv_openTime_num07 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_07);
        holderFb.tv_openTime_num08 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_08);
        holderFb.tv_openTime_num09 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_09);
        holderFb.tv_openTime_num10 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_10);
        holderFb.tv_openTime_num11 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_11);

        // Second row of the first footer, filled from getMaxMiss().
        holderFb.tv_maxMiss_num01 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_01);
        holderFb.tv_maxMiss_num02 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_02);
        holderFb.tv_maxMiss_num03 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_03);
        holderFb.tv_maxMiss_num04 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_04);
        holderFb.tv_maxMiss_num05 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_05);
        holderFb.tv_maxMiss_num06 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_06);
        holderFb.tv_maxMiss_num07 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_07);
        holderFb.tv_maxMiss_num08 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_08);
        holderFb.tv_maxMiss_num09 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_09);
        holderFb.tv_maxMiss_num10 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_10);
        holderFb.tv_maxMiss_num11 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_11);

        // Third row of the first footer, filled from getMaxSeries().
        holderFb.tv_maxSeriesnum01 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text01);
        holderFb.tv_maxSeriesnum02 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text02);
        holderFb.tv_maxSeriesnum03 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text03);
        holderFb.tv_maxSeriesnum04 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text04);
        holderFb.tv_maxSeriesnum05 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text05);
        holderFb.tv_maxSeriesnum06 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text06);
        holderFb.tv_maxSeriesnum07 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text07);
        holderFb.tv_maxSeriesnum08 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text08);
        holderFb.tv_maxSeriesnum09 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text09);
        holderFb.tv_maxSeriesnum10 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text10);
        holderFb.tv_maxSeriesnum11 = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxseries_text11);


        //跨度
        layout_Kd = (LinearLayout) inflater.inflate(R.layout.footviewzu2_kd,null);
        // The second footer has ten cells per row, so it has no num11 field.
        holderKd.tv_openTime_num01 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_01);
        holderKd.tv_openTime_num02 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_02);
        holderKd.tv_openTime_num03 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_03);
        holderKd.tv_openTime_num04 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_04);
        holderKd.tv_openTime_num05 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_05);
        holderKd.tv_openTime_num06 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_06);
        holderKd.tv_openTime_num07 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_07);
        holderKd.tv_openTime_num08 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_08);
        holderKd.tv_openTime_num09 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_09);
        holderKd.tv_openTime_num10 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_open_text_10);

        // Second row of the second footer, filled from getMaxMiss() entries 11 to 20.
        holderKd.tv_maxMiss_num01 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_01);
        holderKd.tv_maxMiss_num02 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_02);
        holderKd.tv_maxMiss_num03 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_03);
        holderKd.tv_maxMiss_num04 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_04);
        holderKd.tv_maxMiss_num05 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_05);
        holderKd.tv_maxMiss_num06 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_06);
        holderKd.tv_maxMiss_num07 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_07);
        holderKd.tv_maxMiss_num08 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_08);
        holderKd.tv_maxMiss_num09 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_09);
        holderKd.tv_maxMiss_num10 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxmiss_text_10);

        // Third row of the second footer, filled from getMaxSeries() entries 11 to 20.
        holderKd.tv_maxSeriesnum01 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text01);
        holderKd.tv_maxSeriesnum02 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text02);
        holderKd.tv_maxSeriesnum03 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text03);
        holderKd.tv_maxSeriesnum04 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text04);
        holderKd.tv_maxSeriesnum05 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text05);
        holderKd.tv_maxSeriesnum06 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text06);
        holderKd.tv_maxSeriesnum07 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text07);
        holderKd.tv_maxSeriesnum08 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text08);
        holderKd.tv_maxSeriesnum09 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text09);
        holderKd.tv_maxSeriesnum10 = (TextView) layout_Kd.findViewById(R.id.syx5zux2_kd_maxseries_text10);
    }

    /**
     * Reads only element 0 of list_bottom. getOpenTime, getMaxMiss and getMaxSeries must each
     * return at least 21 entries (indices 0 to 20), otherwise an ArrayIndexOutOfBoundsException is
     * thrown partway through and some footer cells keep their old text.
     */
    private void initBottom(List<Syx5ChartInfo> list_bottom) {
        // If the list is empty, nothing is written and both footers keep whatever text they showed
        // before.
        if (list_bottom.size() > 0) {
            //复式
            holderFb.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[0]);
            // Each array index maps straight to one cell: index k goes to first-footer cell k+1
            // for k from 0 to 10.
            holderFb.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[1]);
            holderFb.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[2]);
            holderFb.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[3]);
            holderFb.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[4]);
            holderFb.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[5]);
            holderFb.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[6]);
            holderFb.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[7]);
            holderFb.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[8]);
            holderFb.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[9]);
            holderFb.tv_openTime_num11.setText(list_bottom.get(0).getOpenTime()[10]);

            // Same mapping as the open-time row: getMaxMiss()[0..10] goes to cells 01 to 11.
            holderFb.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[0]);
            holderFb.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[1]);
            holderFb.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[2]);
            holderFb.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[3]);
            holderFb.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[4]);
            holderFb.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[5]);
            holderFb.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[6]);
            holderFb.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[7]);
            holderFb.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[8]);
            holderFb.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[9]);
            holderFb.tv_maxMiss_num11.setText(list_bottom.get(0).getMaxMiss()[10]);

            // Same mapping again: getMaxSeries()[0..10] goes to cells 01 to 11.
            holderFb.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[0]);
            holderFb.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[1]);
            holderFb.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[2]);
            holderFb.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[3]);
            holderFb.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[4]);
            holderFb.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[5]);
            holderFb.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[6]);
            holderFb.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[7]);
            holderFb.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[8]);
            holderFb.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[9]);
            holderFb.tv_maxSeriesnum11.setText(list_bottom.get(0).getMaxSeries()[10]);

            //跨度
            holderKd.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[11]);
            // The second footer continues the same arrays with an offset of ten: cell n shows
            // index n+10, so num01 shows [11] and num10 shows [20].
            holderKd.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[12]);
            holderKd.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[13]);
            holderKd.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[14]);
            holderKd.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[15]);
            holderKd.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[16]);
            holderKd.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[17]);
            holderKd.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[18]);
            holderKd.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[19]);
            holderKd.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[20]);

            // Max-miss entries 11 to 20 go to the second footer's cells 01 to 10.
            holderKd.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[11]);
            holderKd.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[12]);
            holderKd.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[13]);
            holderKd.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[14]);
            holderKd.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[15]);
            holderKd.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[16]);
            holderKd.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[17]);
            holderKd.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[18]);
            holderKd.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[19]);
            holderKd.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[20]);

            // Max-series entries 11 to 20 go to the second footer's cells 01 to 10.
            holderKd.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[11]);
            holderKd.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[12]);
            holderKd.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[13]);
            holderKd.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[14]);
            holderKd.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[15]);
            holderKd.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[16]);
            holderKd.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[17]);
            holderKd.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[18]);
            holderKd.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[19]);
            holderKd.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[20]);

        }
    }


    /**
     * Replaces the rows on both pages and refreshes both footers. An empty list leaves the rows,
     * scroll position and footer visibility unchanged, but list_bottom is still applied.
     */
    public void setdata(List<Syx5ChartInfo> list, List<Syx5ChartInfo> list_bottom) {
        if (list.size() > 0) {

            // The old rows are cleared first, so the rows from each call replace the previous ones
            // instead of adding to them.
            mList.clear();
            mList.addAll(list);

            // Both adapters get the same mList object, so the two pages always show the same rows.
            fbAdapter.setdata(mList);
            // Rows use positions 0 to size-1 and the footer is at position size. For 30 rows,
            // setSelection(30) moves to the footer, so the end of the list and its summary are in
            // view.
            layout_fbchart.setSelection(mList.size());

            kdAdapter.setdata(mList);
            layout_kdchart.setSelection(mList.size());

            // The footers become visible only once real rows exist; the constructor hid them.
            layout_Kd.setVisibility(View.VISIBLE);
            layout_fb.setVisibility(View.VISIBLE);
        }

        // Runs on every call, even when the row list is empty.
        initBottom(list_bottom);
    }


    @Override
    public int getCount() {
        // The page count follows the supplied view list; a caller passing more than two views gets
        // extra pages with no chart wiring.
        return listview.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return view == object;
    }

    /**
     * Uses the older View-container overload; the view is only detached, so instantiateItem can
     * add the same instance back later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(listview.get(position));
    }

    /**
     * Adds the prebuilt page view at child index 0 and returns it as the key that isViewFromObject
     * compares.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(listview.get(position), 0);
        return listview.get(position);
    }

    /**
     * Cached TextViews of the first footer, one field per cell, filled in initFootView and written
     * in initBottom.
     */
    class HolderViewFb {
        /**
         * Open-time cells, fed from getOpenTime()[0..10].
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
        //最大遗漏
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
        //最大连出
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

    /**
     * Cached TextViews of the second footer: ten cells per row instead of eleven, fed from array
     * indices 11 to 20.
     */
    class HolderViewKD {
        /**
         * Open-time cells, fed from getOpenTime()[11..20].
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
        //最大遗漏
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
        //最大连出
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

    }

}
