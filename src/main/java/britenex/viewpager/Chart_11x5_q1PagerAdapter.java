/*
 * A ViewPager adapter whose pages are views supplied by the caller. The constructor wires the
 * ListView on page 0 and the one on page 1 to two instances of Chart_11x5_q1Adapter, built with
 * the arguments 0 and 1, and gives each list its own inflated footer. setdata copies the chart
 * rows into a single list that both adapters share, shows the footers and scrolls each list to its
 * end. setFootViewData then fills the footer TextViews from the first bottom entry: array indices
 * 0–10 go to the first footer and indices 11–16 to the second. The constructor must run before
 * setdata, because the holders, footers and adapters are all created there.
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

import britenex.Adapter.Chart_11x5_q1Adapter;
import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter never creates page views. instantiateItem and destroyItem only add the caller's
 * views to the pager and remove them again, so the same View objects persist across swipes. That
 * is why the ListView and footer references can be cached in fields once, at construction.
 */
public class Chart_11x5_q1PagerAdapter extends PagerAdapter {
    /**
     * These are the pages, indexed by pager position. The list needs at least two entries, and
     * entry 0 must contain lv_11x5_q1fbchart while entry 1 must contain lv_11x5_q1sztzchart.
     * Otherwise the constructor throws: either from get(), or from addFooterView on a null
     * ListView.
     */
    private List<View> listview;
    private Context context;
    /**
     * This is the adapter's own row list, handed to both list adapters. setdata refills it in
     * place, so both adapters keep holding this same instance.
     */
    private List<Syx5ChartInfo> mList = new ArrayList<>();
    /**
     * The holders cache every footer TextView, so each data update writes to them directly instead
     * of searching the footer view trees again.
     */
    HolderViewFb holderFb;
    HolderViewSztz holderSztz;
    ListView fbListView;
    ListView sztzListView;
    LayoutInflater inflater;
    LinearLayout layout_fb;
    LinearLayout layout_sztz;
    Chart_11x5_q1Adapter fbadapter;
    Chart_11x5_q1Adapter sztzadapter;
    public Chart_11x5_q1PagerAdapter(List<View> mlistView, Context context, List<Syx5ChartInfo> mlist) {
        this.listview = mlistView;
        this.context = context;
        // The inflater must exist before initFootView runs, because that method inflates both
        // footers with it.
        inflater = LayoutInflater.from(this.context);
        // This call has to come before the addFooterView calls below, since layout_fb and
        // layout_sztz stay null until it runs.
        this.initFootView();
        fbListView= (ListView) mlistView.get(0).findViewById(R.id.lv_11x5_q1fbchart);

        // Both adapters are the same class and differ only in the int argument. Argument 0 goes
        // with page 0 and argument 1 with page 1.
        fbadapter=new Chart_11x5_q1Adapter(context,0);
        sztzListView= (ListView) mlistView.get(1).findViewById(R.id.lv_11x5_q1sztzchart);
        sztzadapter=new Chart_11x5_q1Adapter(context,1);
        // Footers are added before setAdapter. On older Android versions, ListView rejects
        // addFooterView once an adapter is set, so keep this order.
        fbListView.addFooterView(layout_fb);
        sztzListView.addFooterView(layout_sztz);
        sztzListView.setAdapter(sztzadapter);
        fbListView.setAdapter(fbadapter);
        // footers stay hidden until data arrives
        layout_sztz.setVisibility(View.GONE);
        layout_fb.setVisibility(View.GONE);

        // Passing null removes the separator lines between rows.
        fbListView.setDivider(null);
        sztzListView.setDivider(null);
    }

    /**
     * Inflates both footers and resolves their TextViews into the holders. The first footer has
     * three groups of 11 views (33 in all) and the second has three groups of 6 (18 in all). These
     * counts match the 0–10 and 11–16 index ranges read in setFootViewData.
     */
    private void initFootView() {
        holderFb = new HolderViewFb();
        holderSztz = new HolderViewSztz();
        // With a null root, the inflated layout comes back unattached. ListView gives it layout
        // parameters when it is added as a footer. The cast assumes the layout's root element is a
        // LinearLayout.
        layout_fb = (LinearLayout)inflater.inflate(R.layout
                .footview_11x5_fbchart,null);
        holderFb.tv_openTime_num01 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_01);
        holderFb.tv_openTime_num02 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_02);
        holderFb.tv_openTime_num03 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_03);
        holderFb.tv_openTime_num04 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_04);
        holderFb.tv_openTime_num05 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_05);
        holderFb.tv_openTime_num06 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_06);
        holderFb.tv_openTime_num07 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_07);
        holderFb.tv_openTime_num08 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_08);
        holderFb.tv_openTime_num09 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_09);
        holderFb.tv_openTime_num10 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_10);
        holderFb.tv_openTime_num11 = (TextView) layout_fb.findViewById(R
                .id.syx5ff_open_text_11);
        holderFb.tv_maxMiss_num01 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_01);
        holderFb.tv_maxMiss_num02 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_02);
        holderFb.tv_maxMiss_num03 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_03);
        holderFb.tv_maxMiss_num04 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_04);
        holderFb.tv_maxMiss_num05 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_05);
        holderFb.tv_maxMiss_num06 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_06);
        holderFb.tv_maxMiss_num07 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_07);
        holderFb.tv_maxMiss_num08 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_08);
        holderFb.tv_maxMiss_num09 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_09);
        holderFb.tv_maxMiss_num10 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_10);
        holderFb.tv_maxMiss_num11 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxmiss_text_11);
        holderFb.tv_maxSeriesnum01 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text01);
        holderFb.tv_maxSeriesnum02 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text02);
        holderFb.tv_maxSeriesnum03 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text03);
        holderFb.tv_maxSeriesnum04 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text04);
        holderFb.tv_maxSeriesnum05 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text05);
        holderFb.tv_maxSeriesnum06 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text06);
        holderFb.tv_maxSeriesnum07 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text07);
        holderFb.tv_maxSeriesnum08 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text08);
        holderFb.tv_maxSeriesnum09 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text09);
        holderFb.tv_maxSeriesnum10 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text10);
        holderFb.tv_maxSeriesnum11 = (TextView) layout_fb.findViewById(R
                .id.syx5_ff_maxseries_text11);
        // The second footer mirrors the first, but with six columns per group instead of eleven.
        layout_sztz = (LinearLayout)inflater.inflate(R.layout
                .footview_11x5_q1sztz,null);
        holderSztz.tv_openTime_num01 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_01);
        holderSztz.tv_openTime_num02 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_02);
        holderSztz.tv_openTime_num03 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_03);
        holderSztz.tv_openTime_num04 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_04);
        holderSztz.tv_openTime_num05 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_05);
        holderSztz.tv_openTime_num06 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_open_text_06);
        holderSztz.tv_maxMiss_num01 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_01);
        holderSztz.tv_maxMiss_num02 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_02);
        holderSztz.tv_maxMiss_num03 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_03);
        holderSztz.tv_maxMiss_num04 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_04);
        holderSztz.tv_maxMiss_num05 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_05);
        holderSztz.tv_maxMiss_num06 = (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxmiss_text_06);
        holderSztz.tv_maxSeriesnum01= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text01);
        holderSztz.tv_maxSeriesnum02= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text02);
        holderSztz.tv_maxSeriesnum03= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text03);
        holderSztz.tv_maxSeriesnum04= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text04);
        holderSztz.tv_maxSeriesnum05= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text05);
        holderSztz.tv_maxSeriesnum06= (TextView) layout_sztz.findViewById
                (R.id.syx5_q1sztz_maxseries_text06);
    }


    @Override
    public int getCount() {
        // The count follows the size of the supplied list, even though the constructor only wires
        // pages 0 and 1.
        return listview.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough to match a view to its key.
        return view == object;
    }

    /**
     * The page is only detached from the pager; listview keeps it. A later instantiateItem re-adds
     * the same view, with its list and footer state intact.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(listview.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(listview.get(position), 0);
        return listview.get(position);
    }

    /**
     * An empty list leaves the existing rows, footer visibility and scroll position untouched, but
     * the footers are still refreshed from list_bottom. A null argument for either list throws
     * NullPointerException.
     */
    public void setdata(List<Syx5ChartInfo> list, List<Syx5ChartInfo> list_bottom) {
        if(list.size()>0) {
            // Clearing and then refilling keeps the same mList instance, so the two adapters,
            // which were both given this reference, see identical rows.
            mList.clear();
            mList.addAll(list);
            fbadapter.setdata(mList);
            sztzadapter.setdata(mList);
            // The footers become visible only once at least one row has arrived. An empty first
            // call keeps them hidden.
            layout_sztz.setVisibility(View.VISIBLE);
            layout_fb.setVisibility(View.VISIBLE);
            // With one footer attached, rows occupy positions 0 to size−1 and the footer sits at
            // position size. For example, with 30 rows, setSelection(30) targets the footer, which
            // brings the bottom of the chart into view.
            fbListView.setSelection(mList.size());
            sztzListView.setSelection(mList.size());
        }
        // This runs whether or not list had rows, so footer values can change without any change
        // to the rows.
        setFootViewData(list_bottom);
    }

    /**
     * Only entry 0 of list_bottom is read. Its open-time, max-miss and max-series arrays must each
     * have at least 17 elements, or indexing throws ArrayIndexOutOfBoundsException. An empty
     * list_bottom changes nothing, so the footers keep their previous text.
     */
    private void setFootViewData(List<Syx5ChartInfo> list_bottom) {
        if(list_bottom.size()>0){
            //FF
            holderFb.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[0]);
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
            // Max-miss values use the same 0–10 mapping as the open-time values above.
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
            // Max-series values also map columns 01–11 to indices 0–10.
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
            //SZTZ
            holderSztz.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[11]);
            holderSztz.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[12]);
            holderSztz.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[13]);
            holderSztz.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[14]);
            holderSztz.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[15]);
            holderSztz.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[16]);
            // Max-miss values for the second footer use the same 11–16 offset.
            holderSztz.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[11]);
            holderSztz.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[12]);
            holderSztz.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[13]);
            holderSztz.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[14]);
            holderSztz.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[15]);
            holderSztz.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[16]);
            // Max-series values use the 11–16 offset as well, which makes index 16 the highest one
            // read from any array.
            holderSztz.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[11]);
            holderSztz.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[12]);
            holderSztz.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[13]);
            holderSztz.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[14]);
            holderSztz.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[15]);
            holderSztz.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[16]);
        }
    }

    /**
     * Holds the first footer's views in three groups of eleven. Only initFootView fills these
     * fields, and they are read only in setFootViewData.
     */
    class HolderViewFb {
        TextView tv_openTime_num01,tv_openTime_num02,tv_openTime_num03,tv_openTime_num04,tv_openTime_num05,
                tv_openTime_num06,tv_openTime_num07,tv_openTime_num08,tv_openTime_num09,tv_openTime_num10,
                tv_openTime_num11;
        TextView tv_maxMiss_num01,tv_maxMiss_num02,tv_maxMiss_num03,tv_maxMiss_num04,tv_maxMiss_num05,
                tv_maxMiss_num06,tv_maxMiss_num07,tv_maxMiss_num08,tv_maxMiss_num09,tv_maxMiss_num10,
                tv_maxMiss_num11;
        TextView tv_maxSeriesnum01,tv_maxSeriesnum02,tv_maxSeriesnum03,tv_maxSeriesnum04,
                tv_maxSeriesnum05,tv_maxSeriesnum06,tv_maxSeriesnum07,tv_maxSeriesnum08,
                tv_maxSeriesnum09,tv_maxSeriesnum10,tv_maxSeriesnum11;
    }
    /**
     * Holds the second footer's views in three groups of six, filled from the layout in the same
     * way as the first holder.
     */
    class HolderViewSztz{
        TextView tv_openTime_num01,tv_openTime_num02,tv_openTime_num03,tv_openTime_num04,tv_openTime_num05,
                tv_openTime_num06;
        TextView tv_maxMiss_num01,tv_maxMiss_num02,tv_maxMiss_num03,tv_maxMiss_num04,tv_maxMiss_num05,
                tv_maxMiss_num06;
        TextView tv_maxSeriesnum01,tv_maxSeriesnum02,tv_maxSeriesnum03,tv_maxSeriesnum04,tv_maxSeriesnum05,
                tv_maxSeriesnum06;
    }

}
