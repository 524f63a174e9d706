/*
 * Drives a three-page ViewPager of chart lists. Each page holds a ListView whose rows come from
 * its own Chart_xtAdapter and whose footer shows summary statistics. The constructor takes the
 * page views, wires a ListView, an adapter and an inflated footer on each of the first three, and
 * starts with the footers hidden. Callers then pass rows and summary data through setdata, which
 * copies the rows into mList, hands that one list to all three adapters, scrolls each list to its
 * footer and fills the footer TextViews from index ranges of a single ChartInfo. Pages are never
 * rebuilt: instantiateItem and destroyItem only attach and detach the views passed in.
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

import britenex.Model.ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_xtPagerAdapter extends PagerAdapter {
	/**
	 * Prebuilt page views in page order. Indices 0, 1 and 2 must contain the lists
	 * lv_k3_xtfbchart, lv_k3_xtchart and lv_k3_kdchart, and the list's size is the page count.
	 */
	private List<View> listview;
	private Context context;
	/**
	 * Rows shared by the three chart adapters. setdata replaces its contents in place rather than
	 * swapping the reference, so every adapter receives this same list object.
	 */
	private List<ChartInfo> mList = new ArrayList<ChartInfo>();
	private ListView mlistfb;
	private Chart_xtAdapter fbchar_Adapter;
	private ListView mlistxt;
	private Chart_xtAdapter xtchar_Adapter;
	private ListView mlistkd;
	private Chart_xtAdapter kdchar_Adapter;
	/**
	 * Cached footer TextViews, looked up once in initBottomView so initFootView can set text
	 * without repeated findViewById calls.
	 */
	private Holder_Fb holderFb;
	private Holder_Xt holderXt;
	private Holder_Kd holderKd;
	LayoutInflater inflater;
	/**
	 * Footer rows, one per list. initBottomView creates them, the constructor attaches them with
	 * addFooterView, and setdata makes them visible.
	 */
	LinearLayout linera_fb;
	LinearLayout linera_kd;
	LinearLayout linera_xt;

	public Chart_xtPagerAdapter(List<View> mlistView, Context mcontext,
			List<ChartInfo> mlist) {
		listview = mlistView;
		context = mcontext;
		// The inflater must exist before initBottomView, which inflates the three footers, and the
		// footers must exist before the addFooterView calls below.
		inflater=LayoutInflater.from(context);
		initBottomView();
		mlistfb = (ListView) mlistView.get(0).findViewById(R.id.lv_k3_xtfbchart);
		// Each footer is added before its setAdapter call because older ListView versions reject
		// addFooterView once an adapter is set.
		mlistfb.addFooterView(linera_fb);
		// The third argument matches the page index (0, 1, 2), so each adapter is told which chart
		// it serves; all three start from the mlist passed in.
		fbchar_Adapter = new Chart_xtAdapter(mlist, context, 0, 50);
		mlistxt = (ListView) mlistView.get(1).findViewById(R.id.lv_k3_xtchart);
		mlistxt.addFooterView(linera_xt);
		xtchar_Adapter = new Chart_xtAdapter(mlist, context, 1, 50);
		mlistxt.setAdapter(xtchar_Adapter);
		mlistkd = (ListView) mlistView.get(2).findViewById(R.id.lv_k3_kdchart);
		mlistkd.addFooterView(linera_kd);
		kdchar_Adapter = new Chart_xtAdapter(mlist, context, 2, 50);
		mlistfb.setAdapter(fbchar_Adapter);
		mlistxt.setAdapter(xtchar_Adapter);
		mlistkd.setAdapter(kdchar_Adapter);
		// mList is still the empty list created at field initialisation, so this branch runs on
		// construction: dividers are removed and all three footers start hidden until setdata
		// brings rows.
		if (mList.size() < 1) {
			mlistxt.setDivider(null);
			mlistkd.setDivider(null);
			mlistfb.setDivider(null);
			linera_xt.setVisibility(View.GONE);
			linera_kd.setVisibility(View.GONE);
			linera_fb.setVisibility(View.GONE);
		}
	}
   /**
    * Inflates the three footer layouts with no parent and stores their TextViews in the holders.
    * The xt footer has four columns per row, while the fb and kd footers have six, matching the
    * index ranges read in initFootView.
    */
   void initBottomView(){
	   linera_fb=(LinearLayout) inflater.inflate(R.layout.footerview_fb, null);
	   holderFb=new Holder_Fb();
	   holderXt=new Holder_Xt();
	   holderKd=new Holder_Kd();
			holderFb.OPenTime_num1 = (TextView) linera_fb.findViewById(R.id.ff_open_text_01);
			holderFb.OPenTime_num2 = (TextView) linera_fb.findViewById(R.id.ff_open_text_02);
			holderFb.OPenTime_num3 = (TextView) linera_fb.findViewById(R.id.ff_open_text_03);
			holderFb.OPenTime_num4 = (TextView) linera_fb.findViewById(R.id.ff_open_text_04);
			holderFb.OPenTime_num5 = (TextView) linera_fb.findViewById(R.id.ff_open_text_05);
			holderFb.OPenTime_num6 = (TextView) linera_fb.findViewById(R.id.ff_open_text_06);
			//最大遗漏
			holderFb.maxMiss_num1 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_01);
			holderFb.maxMiss_num2 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_02);
			holderFb.maxMiss_num3 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_03);
			holderFb.maxMiss_num4 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_04);
			holderFb.maxMiss_num5 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_05);
			holderFb.maxMiss_num6 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_06);
			//最大连出
			holderFb.maxSeries_num1 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text01);
			holderFb.maxSeries_num2 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text02);
			holderFb.maxSeries_num3 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text03);
			holderFb.maxSeries_num4 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text04);
			holderFb.maxSeries_num5 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text05);
			holderFb.maxSeries_num6 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text06);
		  
		   
		   
	   linera_xt=(LinearLayout) inflater.inflate(R.layout.footview_xt, null);
		// The xt view ids start at suffix 02, so holder field num1 binds to the view ending in 02
		// and num4 to the one ending in 05.
		holderXt.OPenTime_num1 = (TextView) linera_xt.findViewById(R.id.fx_open_text_02);
		holderXt.OPenTime_num2 = (TextView) linera_xt.findViewById(R.id.fx_open_text_03);
		holderXt.OPenTime_num3 = (TextView) linera_xt.findViewById(R.id.fx_open_text_04);
		holderXt.OPenTime_num4 = (TextView) linera_xt.findViewById(R.id.fx_open_text_05);
		//最大遗漏
		holderXt.maxMiss_num1 = (TextView) linera_xt.findViewById(R.id.fx_maxmiss_text_02);
		holderXt.maxMiss_num2 = (TextView) linera_xt.findViewById(R.id.fx_maxmiss_text_03);
		holderXt.maxMiss_num3 = (TextView) linera_xt.findViewById(R.id.fx_maxmiss_text_04);
		holderXt.maxMiss_num4 = (TextView) linera_xt.findViewById(R.id.fx_maxmiss_text_05);
		//最大连出
		holderXt.maxSeries_num1 = (TextView) linera_xt.findViewById(R.id.fx_maxseries_text02);
		holderXt.maxSeries_num2 = (TextView) linera_xt.findViewById(R.id.fx_maxseries_text03);
		holderXt.maxSeries_num3 = (TextView) linera_xt.findViewById(R.id.fx_maxseries_text04);
		holderXt.maxSeries_num4 = (TextView) linera_xt.findViewById(R.id.fx_maxseries_text05);
		
	   
	   linera_kd=(LinearLayout) inflater.inflate(R.layout.footview_kd, null);
		holderKd.OPenTime_num1 = (TextView) linera_kd.findViewById(R.id.fk_open_text_01);
		holderKd.OPenTime_num2 = (TextView) linera_kd.findViewById(R.id.fk_open_text_02);
		holderKd.OPenTime_num3 = (TextView) linera_kd.findViewById(R.id.fk_open_text_03);
		holderKd.OPenTime_num4 = (TextView) linera_kd.findViewById(R.id.fk_open_text_04);
		holderKd.OPenTime_num5 = (TextView) linera_kd.findViewById(R.id.fk_open_text_05);
		holderKd.OPenTime_num6 = (TextView) linera_kd.findViewById(R.id.fk_open_text_06);
		//最大遗漏
		holderKd.maxMiss_num1 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_01);
		holderKd.maxMiss_num2 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_02);
		holderKd.maxMiss_num3 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_03);
		holderKd.maxMiss_num4 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_04);
		holderKd.maxMiss_num5 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_05);
		holderKd.maxMiss_num6 = (TextView) linera_kd.findViewById(R.id.fk_maxmiss_text_06);
		//最大连出
		holderKd.maxSeries_num1 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text01);
		holderKd.maxSeries_num2 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text02);
		holderKd.maxSeries_num3 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text03);
		holderKd.maxSeries_num4 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text04);
		holderKd.maxSeries_num5 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text05);
		holderKd.maxSeries_num6 = (TextView) linera_kd.findViewById(R.id.fk_maxseries_text06);
   }
	@Override
	public int getCount() {
		// One page per supplied view. Nothing here limits the count to three, but the constructor
		// reads only the first three views.
		return listview.size();
	}

	@Override
	public boolean isViewFromObject( View arg0,  Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}

	/**
	 * Detaches the view but keeps it in listview, so instantiateItem later reattaches the same
	 * instance rather than a new one.
	 */
	@Override
	public  void destroyItem( View  container,  int position,  Object object) {
		((ViewPager) container).removeView(listview.get(position));
	}

	/**
	 * Reuses the prebuilt view for the position instead of inflating one; the view is added to the
	 * pager and returned as the key checked by isViewFromObject.
	 */
	@Override
	public  Object instantiateItem( View  container,  int position) {
		((ViewPager) container).addView(listview.get(position), 0);
		return listview.get(position);
	}

	/**
	 * Replaces the chart rows and refreshes the footers. An empty list leaves the old rows and
	 * footer visibility untouched, yet the footer texts are still refreshed from listBottom; a
	 * null argument fails with a NullPointerException on size().
	 */
	public void setdata(List<ChartInfo> list,
			List<ChartInfo> listBottom) {
		if (list.size() > 0) {
			mList.clear();
			// Copying into mList keeps the adapters bound to the field list rather than to the
			// caller's list object.
			mList.addAll(list);
			fbchar_Adapter.setData(mList, 50);
			xtchar_Adapter.setData(mList, 50);
			kdchar_Adapter.setData(mList, 50);
			// No header views are added, so position mList.size() is the footer row and each list
			// scrolls to its end. For 30 rows, rows occupy positions 0 to 29 and the selection is
			// the footer at position 30.
			mlistkd.setSelection(mList.size());
			mlistfb.setSelection(mList.size());
			mlistxt.setSelection(mList.size());
			// Footers become visible only once rows arrive, since the constructor hid them.
			linera_xt.setVisibility(View.VISIBLE);
			linera_kd.setVisibility(View.VISIBLE);
			linera_fb.setVisibility(View.VISIBLE);
		}
		initFootView(listBottom);
	}

	// The statistics arrays hold the fb footer at 0-5, the xt footer at 6-9 and the kd footer at 10-15
	private void initFootView(List<ChartInfo> listBottom) {
		// Reads only the first element of listBottom. Its three arrays (open time, max miss, max
		// series) each need at least 16 entries, or an ArrayIndexOutOfBoundsException is thrown.
		// An empty list leaves the footer texts as they were. For example, getMaxMiss_fifty()[7]
		// goes to the second xt column, holderXt.maxMiss_num2.
		if (listBottom.size() > 0) {
			
			holderFb.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[0]);
			holderFb.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[1]);
			holderFb.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[2]);
			holderFb.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[3]);
			holderFb.OPenTime_num5.setText(listBottom.get(0).getOpenTime_fifty()[4]);
			holderFb.OPenTime_num6.setText(listBottom.get(0).getOpenTime_fifty()[5]);
			
			holderFb.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[0]);
			holderFb.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[1]);
			holderFb.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[2]);
			holderFb.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[3]);
			holderFb.maxMiss_num5.setText(listBottom.get(0).getMaxMiss_fifty()[4]);
			holderFb.maxMiss_num6.setText(listBottom.get(0).getMaxMiss_fifty()[5]);
			
			holderFb.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[0]);
			holderFb.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[1]);
			holderFb.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[2]);
			holderFb.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[3]);
			holderFb.maxSeries_num5.setText(listBottom.get(0).getMaxSeries_fifty()[4]);
			holderFb.maxSeries_num6.setText(listBottom.get(0).getMaxSeries_fifty()[5]);
			
			
			// Xt entries start at array index 6, so index 6 fills num1 and index 9 fills num4.
			holderXt.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[6]);
			holderXt.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[7]);
			holderXt.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[8]);
			holderXt.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[9]);
			
			holderXt.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[6]);
			holderXt.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[7]);
			holderXt.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[8]);
			holderXt.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[9]);
			
			holderXt.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[6]);
			holderXt.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[7]);
			holderXt.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[8]);
			holderXt.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[9]);
			
			
			
			// Kd entries are offset by 10, so index 10 fills num1 and index 15 fills num6.
			holderKd.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[10]);
			holderKd.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[11]);
			holderKd.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[12]);
			holderKd.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[13]);
			holderKd.OPenTime_num5.setText(listBottom.get(0).getOpenTime_fifty()[14]);
			holderKd.OPenTime_num6.setText(listBottom.get(0).getOpenTime_fifty()[15]);
			
			
			holderKd.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[10]);
			holderKd.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[11]);
			holderKd.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[12]);
			holderKd.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[13]);
			holderKd.maxMiss_num5.setText(listBottom.get(0).getMaxMiss_fifty()[14]);
			holderKd.maxMiss_num6.setText(listBottom.get(0).getMaxMiss_fifty()[15]);
			
			
			
			holderKd.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[10]);
			holderKd.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[11]);
			holderKd.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[12]);
			holderKd.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[13]);
			holderKd.maxSeries_num5.setText(listBottom.get(0).getMaxSeries_fifty()[14]);
			holderKd.maxSeries_num6.setText(listBottom.get(0).getMaxSeries_fifty()[15]);
			
			
			
		}
	}

	/**
	 * Holds the fb footer's 18 TextViews: six columns in each of three rows, for open time, max
	 * miss and max series.
	 */
	class Holder_Fb {
		TextView OPenTime_num1;
		TextView OPenTime_num2;
		TextView OPenTime_num3;
		TextView OPenTime_num4;
		TextView OPenTime_num5;
		TextView OPenTime_num6;
		//最大遗漏
		TextView  maxMiss_num1;
		TextView  maxMiss_num2;
		TextView  maxMiss_num3;
		TextView  maxMiss_num4;
		TextView  maxMiss_num5;
		TextView  maxMiss_num6;
		//最大连出
		TextView  maxSeries_num1;
		TextView  maxSeries_num2;
		TextView  maxSeries_num3;
		TextView  maxSeries_num4;
		TextView  maxSeries_num5;
		TextView  maxSeries_num6;
	}

	/**
	 * Same three rows as Holder_Fb with four columns each, bound to the views with id suffixes 02
	 * to 05 and fed from array indices 6 to 9.
	 */
	class Holder_Xt {
		
		
		TextView OPenTime_num1;
		TextView OPenTime_num2;
		TextView OPenTime_num3;
		TextView OPenTime_num4;
		
		//最大遗漏
		TextView  maxMiss_num1;
		TextView  maxMiss_num2;
		TextView  maxMiss_num3;
		TextView  maxMiss_num4;
		
		//最大连出
		TextView  maxSeries_num1;
		TextView  maxSeries_num2;
		TextView  maxSeries_num3;
		TextView  maxSeries_num4;
	
	}

	/**
	 * Same shape as Holder_Fb with six columns per row, bound to the kd footer and fed from array
	 * indices 10 to 15.
	 */
	class Holder_Kd {
		
		TextView OPenTime_num1;
		TextView OPenTime_num2;
		TextView OPenTime_num3;
		TextView OPenTime_num4;
		TextView OPenTime_num5;
		TextView OPenTime_num6;
		
		//最大遗漏
		TextView  maxMiss_num1;
		TextView  maxMiss_num2;
		TextView  maxMiss_num3;
		TextView  maxMiss_num4;
		TextView  maxMiss_num5;
		TextView  maxMiss_num6;
		
		//最大连出
		TextView  maxSeries_num1;
		TextView  maxSeries_num2;
		TextView  maxSeries_num3;
		TextView  maxSeries_num4;
		TextView  maxSeries_num5;
		TextView  maxSeries_num6;
	}
}
