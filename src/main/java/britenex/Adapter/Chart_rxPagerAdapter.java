/*
 * Feeds four pages of a ViewPager, each page holding a ListView of chart rows with a statistics
 * footer below the rows. The constructor finds one ListView in each of the first four page views.
 * It gives each ListView its own Chart_11x5_rxAdapter, all built over the one shared mList with
 * modes 0 to 3, and attaches a footer prepared by initFootview. Later, setdata refills that shared
 * list, pushes it into all four adapters and moves each list to its end. It then has setFootdata
 * fill the footers from a single summary record whose arrays are split across the four footers.
 * The pager part only adds and removes the page views it was handed.
 */
package britenex.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 十一选五 走势图 任选数据显示
 */
public class Chart_rxPagerAdapter extends PagerAdapter {
    /**
     * Kept from the constructor, where it creates the inflater and the four row adapters.
     */
    private Context context;
    LayoutInflater inflater;
    /**
     * One row adapter per page: rx uses mode 0 on page 0, dj mode 1 on page 1, dx mode 2 on page 2
     * and kd mode 3 on page 3. All four are given the same mList instance.
     */
    Chart_11x5_rxAdapter fb_rxAdapter;
    Chart_11x5_rxAdapter fb_djAdapter;
    Chart_11x5_rxAdapter fb_dxAdapter;
    Chart_11x5_rxAdapter fb_kdAdapter;
    /**
     * Pager pages in order. Its size is the page count, and entry i is the view shown at pager
     * position i. The constructor needs at least four entries.
     */
    private List<View> listview;
    /**
     * The single row list handed to every row adapter. setdata clears and refills this same
     * instance rather than assigning a new one, so the object the adapters received at
     * construction and the one passed in setdata are the same.
     */
    private List<Syx5ChartInfo> mList = new ArrayList<>();

    /**
     * ListViews found by id inside pages 0 to 3; setdata writes data and scroll position to these.
     */
    private ListView mlistfb;
    ListView mlistjo, mlistdx, mlistkd;

    /**
     * Footer roots, each attached to exactly one ListView. jo and dx come from the same layout but
     * are separate inflated trees, since one view cannot sit in two lists.
     */
    private LinearLayout layout_fb, layout_jo, layout_dx, layout_kd;

    /**
     * Holders cache the footer TextViews once, so setFootdata can write text without searching the
     * view trees on every refresh.
     */
    private HolderViewFb holderFb;
    private HolderViewJD holderJo, holderDx;
    private HolderViewKD holderKd;

    /**
     * 初始化数据
     */
    public Chart_rxPagerAdapter(List<View> mListview, Context context, List<Syx5ChartInfo> mlist) {
        // The page list is stored as given, not copied; getCount, instantiateItem and destroyItem
        // all read it.
        this.listview = mListview;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Must follow the inflater assignment, because initFootview inflates with it, and must
        // precede the addFooterView calls below, which need the footer roots to exist.
        initFootview();

        // Page order is fixed: index 0 must contain lv_11x5_fbchart, 1 lv_11x5_rxjochart, 2
        // lv_11x5_rxdxchart and 3 lv_11x5_kdchart. Fewer than four views throws
        // IndexOutOfBoundsException, and a page lacking the id yields a null ListView and a
        // NullPointerException on the next call.
        mlistfb = (ListView) mListview.get(0).findViewById(R.id.lv_11x5_fbchart);
        fb_rxAdapter = new Chart_11x5_rxAdapter(context, mList, 0);
        // The footer is added before setAdapter because older Android ListView versions reject
        // addFooterView once an adapter is set. The footer then follows the data rows.
        mlistfb.addFooterView(layout_fb);
        mlistfb.setAdapter(fb_rxAdapter);

        mlistjo = (ListView) mListview.get(1).findViewById(R.id.lv_11x5_rxjochart);
        fb_djAdapter = new Chart_11x5_rxAdapter(context, mList, 1);
        mlistjo.addFooterView(layout_jo);
        mlistjo.setAdapter(fb_djAdapter);

        mlistdx = (ListView) mListview.get(2).findViewById(R.id.lv_11x5_rxdxchart);
        fb_dxAdapter = new Chart_11x5_rxAdapter(context, mList, 2);
        mlistdx.addFooterView(layout_dx);
        mlistdx.setAdapter(fb_dxAdapter);

        mlistkd = (ListView) mListview.get(3).findViewById(R.id.lv_11x5_kdchart);
        fb_kdAdapter = new Chart_11x5_rxAdapter(context, mList, 3);
        mlistkd.addFooterView(layout_kd);
        mlistkd.setAdapter(fb_kdAdapter);

        // If the shared list is empty here, all four lists lose their dividers and all four
        // footers are hidden, so an empty page shows nothing. setdata makes the footers visible
        // again once rows arrive, but it does not touch the dividers.
        if (mList.size() < 1) {
            mlistkd.setDivider(null);
            mlistjo.setDivider(null);
            mlistfb.setDivider(null);
            mlistdx.setDivider(null);

            layout_kd.setVisibility(View.GONE);
            layout_dx.setVisibility(View.GONE);
            layout_jo.setVisibility(View.GONE);
            layout_fb.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // One pager page per supplied view, so the page count follows listview and not the amount
        // of row data.
        return listview.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check suffices because instantiateItem returns the page view itself as
        // the key object for its position.
        return view == object;
    }

    /**
     * Removes the stored page view for this position without discarding it. The same view object
     * is added back by instantiateItem when the pager returns to that position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(listview.get(position));
    }

    /**
     * Uses the older View-container overloads and casts the container to ViewPager, so any other
     * container type throws ClassCastException.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(listview.get(position), 0);
        // The prebuilt view doubles as the key object, which is what isViewFromObject compares
        // against.
        return listview.get(position);
    }

    /**
     * 初始化尾部控件
     */
    private void initFootview() {
        // jo and dx share the HolderViewJD type because both footers come from the same six-column
        // layout.
        holderFb = new HolderViewFb();
        holderDx = new HolderViewJD();
        holderJo = new HolderViewJD();
        holderKd = new HolderViewKD();

        // Inflated with a null parent because the ListView attaches it later. With no parent, the
        // layout_ attributes on the XML root are not applied to it. This footer has three rows of
        // eleven cells.
        layout_fb = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);//初始化 尾部控件
        holderFb.tv_openTime_num01 = (TextView) layout_fb.findViewById(R.id.syx5ff_open_text_01); //历史开奖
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
        //最大遗漏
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
        //最大连出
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

        // Inflated separately from the dx footer below, so identical ids are looked up in two
        // distinct trees and each holder ends up with its own TextViews.
        layout_jo = (LinearLayout) inflater.inflate(R.layout.footview_11x5_dxjochart, null);//初始化 尾部控件
        holderJo.tv_openTime_num01 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_01);//历史开奖
        holderJo.tv_openTime_num02 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_02);//历史开奖
        holderJo.tv_openTime_num03 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_03);//历史开奖
        holderJo.tv_openTime_num04 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_04);//历史开奖
        holderJo.tv_openTime_num05 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_05);//历史开奖
        holderJo.tv_openTime_num06 = (TextView) layout_jo.findViewById(R.id.syx5fdj_open_text_06);//历史开奖
        //最大遗漏
        holderJo.tv_maxMiss_num01 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_01);
        holderJo.tv_maxMiss_num02 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_02);
        holderJo.tv_maxMiss_num03 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_03);
        holderJo.tv_maxMiss_num04 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_04);
        holderJo.tv_maxMiss_num05 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_05);
        holderJo.tv_maxMiss_num06 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxmiss_text_06);
        //最大连出
        holderJo.tv_maxSeriesnum01 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text01);
        holderJo.tv_maxSeriesnum02 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text02);
        holderJo.tv_maxSeriesnum03 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text03);
        holderJo.tv_maxSeriesnum04 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text04);
        holderJo.tv_maxSeriesnum05 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text05);
        holderJo.tv_maxSeriesnum06 = (TextView) layout_jo.findViewById(R.id.syx5fdj_maxseries_text06);

        // Second, independent inflation of the same layout for the dx list; holderDx receives its
        // own copies of the six-column cells.
        layout_dx = (LinearLayout) inflater.inflate(R.layout.footview_11x5_dxjochart, null);//初始化 尾部控件
        holderDx.tv_openTime_num01 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_01);//历史开奖
        holderDx.tv_openTime_num02 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_02);//历史开奖
        holderDx.tv_openTime_num03 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_03);//历史开奖
        holderDx.tv_openTime_num04 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_04);//历史开奖
        holderDx.tv_openTime_num05 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_05);//历史开奖
        holderDx.tv_openTime_num06 = (TextView) layout_dx.findViewById(R.id.syx5fdj_open_text_06);//历史开奖
        //最大遗漏
        holderDx.tv_maxMiss_num01 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_01);
        holderDx.tv_maxMiss_num02 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_02);
        holderDx.tv_maxMiss_num03 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_03);
        holderDx.tv_maxMiss_num04 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_04);
        holderDx.tv_maxMiss_num05 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_05);
        holderDx.tv_maxMiss_num06 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxmiss_text_06);
        //最大连出
        holderDx.tv_maxSeriesnum01 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text01);
        holderDx.tv_maxSeriesnum02 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text02);
        holderDx.tv_maxSeriesnum03 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text03);
        holderDx.tv_maxSeriesnum04 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text04);
        holderDx.tv_maxSeriesnum05 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text05);
        holderDx.tv_maxSeriesnum06 = (TextView) layout_dx.findViewById(R.id.syx5fdj_maxseries_text06);

        // Seven columns per row. Holder fields numbered 04 to 10 map in order to ids 01 to 07; for
        // example, tv_openTime_num04 gets syx5fkd_open_text_01 and tv_openTime_num10 gets
        // syx5fkd_open_text_07.
        layout_kd = (LinearLayout) inflater.inflate(R.layout.footview_11x5_rxkd, null);//初始化 尾部控件
        holderKd.tv_openTime_num04 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_01);//历史开奖
        holderKd.tv_openTime_num05 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_02);//历史开奖
        holderKd.tv_openTime_num06 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_03);//历史开奖
        holderKd.tv_openTime_num07 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_04);//历史开奖
        holderKd.tv_openTime_num08 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_05);//历史开奖
        holderKd.tv_openTime_num09 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_06);//历史开奖
        holderKd.tv_openTime_num10 = (TextView) layout_kd.findViewById(R.id.syx5fkd_open_text_07);//历史开奖
        //最大遗漏
        holderKd.tv_maxMiss_num04 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_01);
        holderKd.tv_maxMiss_num05 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_02);
        holderKd.tv_maxMiss_num06 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_03);
        holderKd.tv_maxMiss_num07 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_04);
        holderKd.tv_maxMiss_num08 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_05);
        holderKd.tv_maxMiss_num09 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_06);
        holderKd.tv_maxMiss_num10 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxmiss_text_07);
        //最大连出
        holderKd.tv_maxSeriesnum04 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text01);
        holderKd.tv_maxSeriesnum05 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text02);
        holderKd.tv_maxSeriesnum06 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text03);
        holderKd.tv_maxSeriesnum07 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text04);
        holderKd.tv_maxSeriesnum08 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text05);
        holderKd.tv_maxSeriesnum09 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text06);
        holderKd.tv_maxSeriesnum10 = (TextView) layout_kd.findViewById(R.id.syx5fkd_maxseries_text07);

    }

    /**
     * 设置数据
     *
     * @param list        走势图 数据
     * @param list_bottom 尾部的 开奖/遗漏/连出 数据
     */
    public void setdata(int flag, List<Syx5ChartInfo> list, List<Syx5ChartInfo> list_bottom) {
        // An empty list leaves mList, the adapters, the scroll positions and the footer visibility
        // as they were. A null list throws NullPointerException here.
        if (list.size() > 0) {
            // Contents are replaced, not appended. A call with 20 rows after one with 30 leaves
            // exactly 20 rows in the shared list.
            mList.clear();
            mList.addAll(list);
            fb_rxAdapter.setdata(mList);
            // Selects position mList.size(), the index just past the last data entry. With 20 rows
            // this is setSelection(20), which moves the list to its bottom end, where the footer
            // sits.
            mlistfb.setSelection(mList.size());

            fb_djAdapter.setdata(mList);
            mlistjo.setSelection(mList.size());

            fb_dxAdapter.setdata(mList);
            mlistdx.setSelection(mList.size());

            fb_kdAdapter.setdata(mList);
            mlistkd.setSelection(mList.size());

            // Reverses the hiding done in the constructor when there was no data; after this the
            // footers stay visible, since nothing in this class hides them again.
            layout_kd.setVisibility(View.VISIBLE);
            layout_dx.setVisibility(View.VISIBLE);
            layout_jo.setVisibility(View.VISIBLE);
            layout_fb.setVisibility(View.VISIBLE);
        }
        // Runs even when list is empty, so footer figures can change without new rows. list_bottom
        // must not be null.
        setFootdata(list_bottom);
    }

    /**
     * 设置尾部数据
     */
    private void setFootdata(List<Syx5ChartInfo> list_bottom) {
        // Only the first record is read. An empty list leaves every footer showing its previous
        // text. Each of the record's three arrays must hold at least 30 entries: indices 0-10 go
        // to the fb footer, 11-16 to jo, 17-22 to dx and 23-29 to kd. A shorter array throws
        // ArrayIndexOutOfBoundsException partway through, after the earlier cells have already
        // been written.
        if (list_bottom.size() > 0) {
            // fb footer: the array index is the field number minus one. For example,
            // tv_openTime_num07 gets getOpenTime()[6] and tv_openTime_num11 gets index 10.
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

            // Same 0-10 slice, taken from the max-miss array for the second footer row.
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


            // Same 0-10 slice, taken from the max-series array for the third footer row.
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


            // The jo footer reads the next six slots, 11-16, so field n takes index 10 + n. Field
            // 01 gets 11 and field 06 gets 16, in all three arrays.
            holderJo.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[11]);
            holderJo.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[12]);
            holderJo.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[13]);
            holderJo.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[14]);
            holderJo.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[15]);
            holderJo.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[16]);

            holderJo.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[11]);
            holderJo.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[12]);
            holderJo.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[13]);
            holderJo.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[14]);
            holderJo.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[15]);
            holderJo.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[16]);

            holderJo.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[11]);
            holderJo.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[12]);
            holderJo.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[13]);
            holderJo.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[14]);
            holderJo.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[15]);
            holderJo.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[16]);

            // The dx footer reads slots 17-22, so field n takes index 16 + n. Field 01 gets 17 and
            // field 06 gets 22.
            holderDx.tv_openTime_num01.setText(list_bottom.get(0).getOpenTime()[17]);
            holderDx.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[18]);
            holderDx.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[19]);
            holderDx.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[20]);
            holderDx.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[21]);
            holderDx.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[22]);

            holderDx.tv_maxMiss_num01.setText(list_bottom.get(0).getMaxMiss()[17]);
            holderDx.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[18]);
            holderDx.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[19]);
            holderDx.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[20]);
            holderDx.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[21]);
            holderDx.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[22]);

            holderDx.tv_maxSeriesnum01.setText(list_bottom.get(0).getMaxSeries()[17]);
            holderDx.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[18]);
            holderDx.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[19]);
            holderDx.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[20]);
            holderDx.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[21]);
            holderDx.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[22]);

            // The kd footer reads slots 23-29, so field num04 takes 23, that is, index 19 plus the
            // field number, ending with num10 at 29. This is the highest index any footer uses.
            holderKd.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[23]);
            holderKd.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[24]);
            holderKd.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[25]);
            holderKd.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[26]);
            holderKd.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[27]);
            holderKd.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[28]);
            holderKd.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[29]);

            holderKd.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[23]);
            holderKd.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[24]);
            holderKd.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[25]);
            holderKd.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[26]);
            holderKd.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[27]);
            holderKd.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[28]);
            holderKd.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[29]);

            holderKd.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[23]);
            holderKd.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[24]);
            holderKd.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[25]);
            holderKd.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[26]);
            holderKd.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[27]);
            holderKd.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[28]);
            holderKd.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[29]);

        }

    }

    /**
     * A plain group of TextView references with no logic: three rows of eleven cells, each
     * assigned once in initFootview and written by setFootdata.
     */
    class HolderViewFb {
        TextView tv_openTime_num01, tv_openTime_num02, tv_openTime_num03, tv_openTime_num04;
        TextView tv_openTime_num05, tv_openTime_num06, tv_openTime_num07, tv_openTime_num08, tv_openTime_num09, tv_openTime_num10, tv_openTime_num11;
        TextView tv_maxMiss_num01, tv_maxMiss_num02, tv_maxMiss_num03, tv_maxMiss_num04;
        TextView tv_maxMiss_num05, tv_maxMiss_num06, tv_maxMiss_num07, tv_maxMiss_num08, tv_maxMiss_num09, tv_maxMiss_num10, tv_maxMiss_num11;
        TextView tv_maxSeriesnum01, tv_maxSeriesnum02, tv_maxSeriesnum03, tv_maxSeriesnum04;
        TextView tv_maxSeriesnum05, tv_maxSeriesnum06, tv_maxSeriesnum07, tv_maxSeriesnum08, tv_maxSeriesnum09, tv_maxSeriesnum10, tv_maxSeriesnum11;
    }

    /**
     * Six cells per row in three rows. One instance serves the jo footer and a second serves the
     * dx footer.
     */
    class HolderViewJD {
        TextView tv_openTime_num01, tv_openTime_num02, tv_openTime_num03, tv_openTime_num04, tv_openTime_num05, tv_openTime_num06;
        TextView tv_maxMiss_num01, tv_maxMiss_num02, tv_maxMiss_num03, tv_maxMiss_num04, tv_maxMiss_num05, tv_maxMiss_num06;
        TextView tv_maxSeriesnum01, tv_maxSeriesnum02, tv_maxSeriesnum03, tv_maxSeriesnum04, tv_maxSeriesnum05, tv_maxSeriesnum06;
    }

    /**
     * Seven cells per row in three rows. The fields are numbered 04 to 10, and setFootdata fills
     * them from array indices 23 to 29.
     */
    class HolderViewKD {
        TextView tv_openTime_num04, tv_openTime_num05, tv_openTime_num06, tv_openTime_num07, tv_openTime_num08, tv_openTime_num09, tv_openTime_num10;
        TextView tv_maxMiss_num04, tv_maxMiss_num05, tv_maxMiss_num06, tv_maxMiss_num07, tv_maxMiss_num08, tv_maxMiss_num09, tv_maxMiss_num10;
        TextView tv_maxSeriesnum04, tv_maxSeriesnum05, tv_maxSeriesnum06, tv_maxSeriesnum07, tv_maxSeriesnum08, tv_maxSeriesnum09, tv_maxSeriesnum10;
    }
}
