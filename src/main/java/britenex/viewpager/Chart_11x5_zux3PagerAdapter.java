/*
 * A ViewPager adapter over two caller-built pages. Each page holds a ListView with its own
 * Chart_11x5zux3adapter row adapter (mode 0 on page 0, mode 1 on page 1) and a summary footer. The
 * constructor wires the lists, footers and adapters, then hides both footers. Later, setdata
 * copies the rows into the shared mList, passes that list to both row adapters, scrolls each list
 * to its footer and shows the footers. It then fills the footers from the first element of
 * list_bottom, whose arrays hold both footers' values: indices 0–10 feed the first footer and
 * indices 11–19 the second.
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

import britenex.Adapter.Chart_11x5zux3adapter;
import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

//11选5组选III
public class Chart_11x5_zux3PagerAdapter extends PagerAdapter
{
	/**
	 * Pager pages in position order, supplied by the caller; its size is the page count. Index 0
	 * must contain lv_11x5_zux3fbchart and index 1 must contain lv_11x5_zux3_kdchart.
	 */
	private List<View> listview;
	private Context context;
	/**
	 * Single list instance handed to both row adapters; setdata replaces its contents in place
	 * instead of assigning a new list.
	 */
	private List<Syx5ChartInfo> mList = new ArrayList<Syx5ChartInfo>();
	Chart_11x5zux3adapter fbAdapter;
	Chart_11x5zux3adapter  kdAdapter;
	ListView zu3fbListView;//组三复式
	ListView zu3kdListView;//组三跨度
	private LinearLayout layout_fb;
	private LinearLayout layout_Kd;
    /**
     * Footer TextViews are looked up once in initFootView and cached here, so initBottom only has
     * to set text.
     */
    HolderViewFb holderFb;
	HolderViewKD holderKd;
	LayoutInflater inflater;
	/**
	 * Needs at least two views in mlistView; with fewer, get(1) throws IndexOutOfBoundsException.
	 */
	public Chart_11x5_zux3PagerAdapter(List<View> mlistView,Context context,List<Syx5ChartInfo> mlist)
	{
		super();
		this.listview = mlistView;
		this.context = context;
		// The inflater must be ready before initFootView, which uses it to inflate both footers.
		inflater = LayoutInflater.from(this.context);
		// Footers are built here so layout_fb and layout_Kd are non-null before the addFooterView
		// calls below.
		initFootView();
		zu3fbListView = (ListView) mlistView.get(0).findViewById(R.id.lv_11x5_zux3fbchart);
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView after an adapter is set.
		zu3fbListView.addFooterView(layout_fb);
		fbAdapter = new Chart_11x5zux3adapter(context, 0);
		zu3fbListView.setAdapter(fbAdapter);
		zu3kdListView = (ListView) mlistView.get(1).findViewById(R.id.lv_11x5_zux3_kdchart);
		zu3kdListView.addFooterView(layout_Kd);
		kdAdapter = new Chart_11x5zux3adapter(context, 1);
		zu3kdListView.setAdapter(kdAdapter);
		// Both footers stay hidden until setdata gets a non-empty row list, so an empty chart
		// shows no summary rows.
		layout_fb.setVisibility(View.GONE);
		layout_Kd.setVisibility(View.GONE);
		// A null divider removes the separator lines between rows and the footer.
		zu3kdListView.setDivider(null);
		zu3fbListView.setDivider(null);
	}




	/**
	 * Inflates both footer layouts and caches their cells in the two holders. The first footer has
	 * 11 columns per row (01–11), giving 33 views; the second has 9 (02–10), giving 27. The view
	 * IDs must exist in the named layouts, or findViewById returns null and initBottom fails on
	 * setText.
	 */
	private void initFootView()
	{
		holderFb= new HolderViewFb();
		holderKd = new HolderViewKD();
		// Inflated with no parent, so the ListView supplies layout params when the view is added
		// as a footer.
		layout_fb = (LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);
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
		holderFb.tv_maxMiss_num01  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_01);
		holderFb.tv_maxMiss_num02  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_02);
		holderFb.tv_maxMiss_num03  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_03);
		holderFb.tv_maxMiss_num04  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_04);
		holderFb.tv_maxMiss_num05  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_05);
		holderFb.tv_maxMiss_num06  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_06);
		holderFb.tv_maxMiss_num07  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_07);
		holderFb.tv_maxMiss_num08  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_08);
		holderFb.tv_maxMiss_num09  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_09);
		holderFb.tv_maxMiss_num10  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_10);
		holderFb.tv_maxMiss_num11  = (TextView) layout_fb.findViewById(R.id.syx5_ff_maxmiss_text_11);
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
		
		// The second footer only has columns 02 to 10, so its holder has no 01 or 11 fields.
		layout_Kd = (LinearLayout) inflater.inflate(R.layout.footviewzu3_kd, null);
		holderKd.tv_openTime_num02 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_02);
		holderKd.tv_openTime_num03 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_03);
		holderKd.tv_openTime_num04 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_04);
		holderKd.tv_openTime_num05 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_05);
		holderKd.tv_openTime_num06 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_06);
		holderKd.tv_openTime_num07 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_07);
		holderKd.tv_openTime_num08 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_08);
		holderKd.tv_openTime_num09 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_09);
		holderKd.tv_openTime_num10 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_open_text_10);
		
		holderKd.tv_maxMiss_num02  = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_02);
		holderKd.tv_maxMiss_num03   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_03);
		holderKd.tv_maxMiss_num04   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_04);
		holderKd.tv_maxMiss_num05   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_05);
		holderKd.tv_maxMiss_num06   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_06);
		holderKd.tv_maxMiss_num07   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_07);
		holderKd.tv_maxMiss_num08   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_08);
		holderKd.tv_maxMiss_num09   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_09);
		holderKd.tv_maxMiss_num10   = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxmiss_text_10);
		
		holderKd.tv_maxSeriesnum02 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text02);
		holderKd.tv_maxSeriesnum03 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text03);
		holderKd.tv_maxSeriesnum04 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text04);
		holderKd.tv_maxSeriesnum05 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text05);
		holderKd.tv_maxSeriesnum06 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text06);
		holderKd.tv_maxSeriesnum07 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text07);
		holderKd.tv_maxSeriesnum08 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text08);
		holderKd.tv_maxSeriesnum09 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text09);
		holderKd.tv_maxSeriesnum10 = (TextView) layout_Kd.findViewById(R.id.syx5zux3_kd_maxseries_text10);
	}
     /**
      * Reads only element 0. Its getOpenTime, getMaxMiss and getMaxSeries arrays must each have at
      * least 20 entries, or an ArrayIndexOutOfBoundsException is thrown. Indices 0–10 map to
      * first-footer columns 01–11.
      */
     private void initBottom(List<Syx5ChartInfo> list_bottom)
     {
    	// With an empty list nothing is written, so the footers keep whatever text they showed
    	// before.
    	if (list_bottom.size()>0) 
	    {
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
    		
    		

    		// Second-footer column n takes array index n + 9. For example, column 02 reads index
    		// 11 and column 10 reads index 19, so the two footers share one set of arrays without
    		// overlap.
    		holderKd.tv_openTime_num02.setText(list_bottom.get(0).getOpenTime()[11]);
    		holderKd.tv_openTime_num03.setText(list_bottom.get(0).getOpenTime()[12]);
    		holderKd.tv_openTime_num04.setText(list_bottom.get(0).getOpenTime()[13]);
    		holderKd.tv_openTime_num05.setText(list_bottom.get(0).getOpenTime()[14]);
    		holderKd.tv_openTime_num06.setText(list_bottom.get(0).getOpenTime()[15]);
    		holderKd.tv_openTime_num07.setText(list_bottom.get(0).getOpenTime()[16]);
    		holderKd.tv_openTime_num08.setText(list_bottom.get(0).getOpenTime()[17]);
    		holderKd.tv_openTime_num09.setText(list_bottom.get(0).getOpenTime()[18]);
    		holderKd.tv_openTime_num10.setText(list_bottom.get(0).getOpenTime()[19]);
    		
    		holderKd.tv_maxMiss_num02.setText(list_bottom.get(0).getMaxMiss()[11]);
    		holderKd.tv_maxMiss_num03.setText(list_bottom.get(0).getMaxMiss()[12]);
    		holderKd.tv_maxMiss_num04.setText(list_bottom.get(0).getMaxMiss()[13]);
    		holderKd.tv_maxMiss_num05.setText(list_bottom.get(0).getMaxMiss()[14]);
    		holderKd.tv_maxMiss_num06.setText(list_bottom.get(0).getMaxMiss()[15]);
    		holderKd.tv_maxMiss_num07.setText(list_bottom.get(0).getMaxMiss()[16]);
    		holderKd.tv_maxMiss_num08.setText(list_bottom.get(0).getMaxMiss()[17]);
    		holderKd.tv_maxMiss_num09.setText(list_bottom.get(0).getMaxMiss()[18]);
    		holderKd.tv_maxMiss_num10.setText(list_bottom.get(0).getMaxMiss()[19]);
    	 
    		 
    		holderKd.tv_maxSeriesnum02.setText(list_bottom.get(0).getMaxSeries()[11]);
    		holderKd.tv_maxSeriesnum03.setText(list_bottom.get(0).getMaxSeries()[12]);
    		holderKd.tv_maxSeriesnum04.setText(list_bottom.get(0).getMaxSeries()[13]);
    		holderKd.tv_maxSeriesnum05.setText(list_bottom.get(0).getMaxSeries()[14]);
    		holderKd.tv_maxSeriesnum06.setText(list_bottom.get(0).getMaxSeries()[15]);
    		holderKd.tv_maxSeriesnum07.setText(list_bottom.get(0).getMaxSeries()[16]);
    		holderKd.tv_maxSeriesnum08.setText(list_bottom.get(0).getMaxSeries()[17]);
    		holderKd.tv_maxSeriesnum09.setText(list_bottom.get(0).getMaxSeries()[18]);
    		holderKd.tv_maxSeriesnum10.setText(list_bottom.get(0).getMaxSeries()[19]);
    		
	    }
     }

	/**
	 * Plain field bag for the first footer: three rows (open time, max miss, max series) of 11
	 * cells each.
	 */
	class HolderViewFb
	{
		TextView tv_openTime_num01,tv_openTime_num02,tv_openTime_num03,tv_openTime_num04,tv_openTime_num05; 
		TextView tv_openTime_num06,tv_openTime_num07,tv_openTime_num08,tv_openTime_num09,tv_openTime_num10; 
		TextView tv_openTime_num11;
		TextView tv_maxMiss_num01,tv_maxMiss_num03,tv_maxMiss_num02,tv_maxMiss_num04,tv_maxMiss_num05,tv_maxMiss_num07,tv_maxMiss_num06,tv_maxMiss_num08;
		TextView tv_maxMiss_num09,tv_maxMiss_num10,tv_maxMiss_num11;
		TextView tv_maxSeriesnum01,tv_maxSeriesnum02,tv_maxSeriesnum03,tv_maxSeriesnum04,tv_maxSeriesnum05;
		TextView tv_maxSeriesnum06,tv_maxSeriesnum07,tv_maxSeriesnum08,tv_maxSeriesnum09,tv_maxSeriesnum10;
	    TextView tv_maxSeriesnum11;
	}
	/**
	 * Field bag for the second footer: the same three rows, with columns 02–10 only.
	 */
	class HolderViewKD
	{
		TextView tv_openTime_num02,tv_openTime_num03,tv_openTime_num04,tv_openTime_num05,tv_openTime_num06;
		TextView tv_openTime_num07,tv_openTime_num08,tv_openTime_num09,tv_openTime_num10,tv_maxMiss_num07,tv_maxMiss_num06,tv_maxMiss_num08;
	    TextView tv_maxMiss_num02,tv_maxMiss_num03,tv_maxMiss_num04,tv_maxMiss_num05,tv_maxMiss_num09,tv_maxMiss_num10;
	    TextView tv_maxSeriesnum02,tv_maxSeriesnum03,tv_maxSeriesnum04,tv_maxSeriesnum05,tv_maxSeriesnum06,tv_maxSeriesnum07;
	    TextView tv_maxSeriesnum08,tv_maxSeriesnum09,tv_maxSeriesnum10;		
	}
	 
	 
	
	
	
	/**
	 * One page per supplied view, so getCount is 2 for the two lists wired in the constructor.
	 */
	@Override
	public int getCount()
	{
		return listview.size();
	}

	/**
	 * instantiateItem returns the page View itself as the key, so an identity comparison is enough
	 * to match view to key.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	/**
	 * Only detaches the view. The View stays in listview along with its ListView, adapter and
	 * footer, and is re-added when the page comes back.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2)
	{
		((ViewPager) arg0).removeView(listview.get(arg1));
	}

	/**
	 * Reuses the prebuilt view for this position instead of inflating. Index 0 only sets the
	 * child's order among the ViewPager's children; ViewPager places pages by position, not child
	 * order.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1)
	{
		((ViewPager) arg0).addView(listview.get(arg1), 0);
		// The page View doubles as the key object that isViewFromObject compares against.
		return listview.get(arg1);
	}


	/**
	 * A non-empty list replaces the rows and reveals the footers. An empty list leaves the rows
	 * and footer visibility unchanged, but initBottom still runs.
	 */
	public void setdata(List<Syx5ChartInfo> list, List<Syx5ChartInfo> list_bottom)
	{
		if (list.size()>0) 
		{
			 mList.clear();
			 mList.addAll(list);
			 // Both adapters receive the same mList reference, so the two pages chart the same
			 // rows in their respective modes.
			 kdAdapter.setdata(mList);
			 fbAdapter.setdata(mList);
			 // Each ListView's positions are rows 0..size-1 followed by the footer, so position
			 // mList.size() is the footer. With 30 rows, selection 30 is the footer and the list
			 // scrolls to the bottom.
			 zu3kdListView.setSelection(mList.size());
			 zu3fbListView.setSelection(mList.size());
			 // Footers become visible before their text is filled below. If list_bottom is empty,
			 // they show whatever text they already had.
			 layout_fb.setVisibility(View.VISIBLE);
			 layout_Kd.setVisibility(View.VISIBLE);
		}
		// Runs whether or not list had rows, so footer values can be set or refreshed
		// independently of the row data.
		initBottom(list_bottom);
	}
}
