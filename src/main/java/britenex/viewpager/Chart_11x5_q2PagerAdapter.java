/*
 * Drives a two-page ViewPager whose pages are caller-supplied views, each holding a ListView chart
 * with its own summary footer underneath. The constructor finds the ListView on pages 0 and 1,
 * gives each its own Chart_11x5_q3Adapter and a freshly inflated footer, and keeps both footers
 * hidden. Later calls to setdata copy the chart rows into one shared list handed to both adapters.
 * They fill the two footers from the first summary record, show the footers and scroll each list
 * to its end. The pager callbacks only attach and detach the same pre-built page views, so they
 * are never recreated.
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

public class Chart_11x5_q2PagerAdapter  extends PagerAdapter {
	/**
	 * Page views in pager order; the pager methods index this list directly by position, and the
	 * constructor needs at least two entries.
	 */
	private List<View> listview;
	private Context context;
	/**
	 * Single row buffer shared by both chart adapters; setdata refills it in place, so both
	 * adapters always see the same rows.
	 */
	private List<Syx5ChartInfo> mList = new ArrayList<Syx5ChartInfo>();;
	
	LayoutInflater inflater;
	ListView layout_fchart;
	ListView layout_schart;
	LinearLayout layout_frist;
	LinearLayout layout_second;
	Chart_11x5_q3Adapter q1Adapter;
	Chart_11x5_q3Adapter q2Adapter;
	/**
	 * View holders for the two footers, filled once by initfootview and written again on every
	 * non-empty setdata.
	 */
	HolderViewFb holderfirst,holdersecond;
	
	
	
	/**
	 * The mlist argument is not stored; rows only arrive through setdata. A view list with fewer
	 * than two entries makes get(1) throw IndexOutOfBoundsException.
	 */
	public Chart_11x5_q2PagerAdapter(List<View> mlistView,Context context,List<Syx5ChartInfo> mlist) {
		super();
		this.listview = mlistView;
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		 // Must run before the footers are attached below, since it creates layout_frist and
		 // layout_second.
		 initfootview();
		 layout_fchart=(ListView) mlistView.get(0).findViewById(R.id.lv_11x5_q3chart);
		 // Each list gets its own adapter instance, built with a different int argument (0 for the
		 // first page, 1 for the second).
		 q1Adapter =new Chart_11x5_q3Adapter(context, 0);
		 
		 layout_schart=(ListView) mlistView.get(1).findViewById(R.id.lv_11x5_q3chart);
		 q2Adapter =new Chart_11x5_q3Adapter(context, 1);
		 
		 
		 // Footers are added before setAdapter because older Android versions of ListView throw
		 // IllegalStateException when addFooterView follows setAdapter.
		 layout_fchart.addFooterView(layout_frist);
		 layout_schart.addFooterView(layout_second);
		 
		 layout_fchart.setAdapter(q1Adapter);
		 layout_schart.setAdapter(q2Adapter);
		 
		 layout_fchart.setDivider(null);
		 layout_schart.setDivider(null);
		 
		 // Footers stay hidden until setdata receives a non-empty row list, so an empty chart
		 // shows no summary block.
		 layout_frist.setVisibility(View.GONE);
		 layout_second.setVisibility(View.GONE);
	}

	/**
	 * Holds the 33 text cells of one footer: three rows of 11 columns, and column n of each row is
	 * filled from the same array slot.
	 */
	class HolderViewFb {	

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
	 * Inflates the footer layout twice rather than once, because a view can have only one parent
	 * and each ListView needs its own footer instance. Both footers use the same layout, so the
	 * same ids are looked up in each and give separate TextViews.
	 */
	private void initfootview()
	{
		 holderfirst=new HolderViewFb();
		 holdersecond=new HolderViewFb();
		 // Inflated with a null parent; the ListView supplies the footer's layout parameters when
		 // it is added.
		 layout_frist=(LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);
		 holderfirst.tv_openTime_num01=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_01);
		 holderfirst.tv_openTime_num02=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_02);
		 holderfirst.tv_openTime_num03=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_03);
		 holderfirst.tv_openTime_num04=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_04);
		 holderfirst.tv_openTime_num05=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_05);
		 holderfirst.tv_openTime_num06=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_06);
		 holderfirst.tv_openTime_num07=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_07);
		 holderfirst.tv_openTime_num08=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_08);
		 holderfirst.tv_openTime_num09=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_09);
		 holderfirst.tv_openTime_num10=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_10);
		 holderfirst.tv_openTime_num11=(TextView) layout_frist.findViewById(R.id.syx5ff_open_text_11);
		 
		 holderfirst.tv_maxMiss_num01=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_01);
		 holderfirst.tv_maxMiss_num02=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_02);
		 holderfirst.tv_maxMiss_num03=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_03);
		 holderfirst.tv_maxMiss_num04=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_04);
		 holderfirst.tv_maxMiss_num05=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_05);
		 holderfirst.tv_maxMiss_num06=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_06);
		 holderfirst.tv_maxMiss_num07=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_07);
		 holderfirst.tv_maxMiss_num08=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_08);
		 holderfirst.tv_maxMiss_num09=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_09);
		 holderfirst.tv_maxMiss_num10=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_10);
		 holderfirst.tv_maxMiss_num11=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxmiss_text_11);
		 
		 holderfirst.tv_maxSeriesnum01=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text01);
		 holderfirst.tv_maxSeriesnum02=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text02);
		 holderfirst.tv_maxSeriesnum03=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text03);
		 holderfirst.tv_maxSeriesnum04=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text04);
		 holderfirst.tv_maxSeriesnum05=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text05);
		 holderfirst.tv_maxSeriesnum06=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text06);
		 holderfirst.tv_maxSeriesnum07=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text07);
		 holderfirst.tv_maxSeriesnum08=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text08);
		 holderfirst.tv_maxSeriesnum09=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text09);
		 holderfirst.tv_maxSeriesnum10=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text10);
		 holderfirst.tv_maxSeriesnum11=(TextView) layout_frist.findViewById(R.id.syx5_ff_maxseries_text11);
		 
		 
		 
		 
		 // Second, independent copy of the same layout for the second page's list; its cells are
		 // found by the same ids inside this instance.
		 layout_second=(LinearLayout) inflater.inflate(R.layout.footview_11x5_fbchart, null);
		 holdersecond.tv_openTime_num01=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_01);
		 holdersecond.tv_openTime_num02=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_02);
		 holdersecond.tv_openTime_num03=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_03);
		 holdersecond.tv_openTime_num04=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_04);
		 holdersecond.tv_openTime_num05=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_05);
		 holdersecond.tv_openTime_num06=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_06);
		 holdersecond.tv_openTime_num07=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_07);
		 holdersecond.tv_openTime_num08=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_08);
		 holdersecond.tv_openTime_num09=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_09);
		 holdersecond.tv_openTime_num10=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_10);
		 holdersecond.tv_openTime_num11=(TextView) layout_second.findViewById(R.id.syx5ff_open_text_11);
		 
		 holdersecond.tv_maxMiss_num01=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_01);
		 holdersecond.tv_maxMiss_num02=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_02);
		 holdersecond.tv_maxMiss_num03=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_03);
		 holdersecond.tv_maxMiss_num04=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_04);
		 holdersecond.tv_maxMiss_num05=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_05);
		 holdersecond.tv_maxMiss_num06=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_06);
		 holdersecond.tv_maxMiss_num07=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_07);
		 holdersecond.tv_maxMiss_num08=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_08);
		 holdersecond.tv_maxMiss_num09=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_09);
		 holdersecond.tv_maxMiss_num10=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_10);
		 holdersecond.tv_maxMiss_num11=(TextView) layout_second.findViewById(R.id.syx5_ff_maxmiss_text_11);
		 
		 holdersecond.tv_maxSeriesnum01=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text01);
		 holdersecond.tv_maxSeriesnum02=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text02);
		 holdersecond.tv_maxSeriesnum03=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text03);
		 holdersecond.tv_maxSeriesnum04=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text04);
		 holdersecond.tv_maxSeriesnum05=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text05);
		 holdersecond.tv_maxSeriesnum06=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text06);
		 holdersecond.tv_maxSeriesnum07=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text07);
		 holdersecond.tv_maxSeriesnum08=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text08);
		 holdersecond.tv_maxSeriesnum09=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text09);
		 holdersecond.tv_maxSeriesnum10=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text10);
		 holdersecond.tv_maxSeriesnum11=(TextView) layout_second.findViewById(R.id.syx5_ff_maxseries_text11);
		 
		 
	}

	@Override
	public int getCount() {	
		// One page per supplied view, so the count is fixed unless the caller changes the shared
		// list.
		return listview.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	
		// Works by identity because instantiateItem returns the page view itself as the page key.
		return view==object;
	}
	


	@Override
	public void destroyItem(View container, int position, Object object) {		
		((ViewPager)container).removeView(listview.get(position));
	}


	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(listview.get(position),0);
		// The returned key is the view itself, which is what isViewFromObject compares against.
		return listview.get(position);
	}	
	
	
	// Values 0-10 go to the first page's footer, 11-21 to the second page's footer.
	private void setfootviewdata(List<Syx5ChartInfo> list_bottom){
		// Only the first record is read; further records are ignored. Its three arrays need at
		// least 22 entries each, otherwise the second footer's lines throw
		// ArrayIndexOutOfBoundsException. With an empty list nothing is written, so the footers
		// keep whatever text they had before.
		if(list_bottom.size()>0){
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
			
			
			// Same 0 to 10 slot mapping as the row above, taken from the second array of the
			// record.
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
		
			// The second footer's columns are offset by 11: for example slot 14 minus 11 gives
			// column index 3, which is tv_openTime_num04.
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
			
			
			// Same +11 offset for the second row: slot 21 lands in column 11 (tv_maxMiss_num11).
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
			
			// Same +11 offset for the last row; slot 11 is the first column of the second footer.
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
		}
	}
	/**
	 * Entry point for new data: list supplies the chart rows shown by both pages, and list_bottom
	 * supplies the footer summary. A null argument throws NullPointerException when its size is
	 * read.
	 */
	public void setdata(List<Syx5ChartInfo> list,List<Syx5ChartInfo> list_bottom){
		
		// An empty row list is ignored completely, leaving the previous rows, footer text and
		// footer visibility in place, even when list_bottom has content.
		if(list.size()>0){
			// The list is cleared and refilled instead of replaced, so the reference both adapters
			// already hold stays the one they display.
			mList.clear();
			mList.addAll(list);
			q1Adapter.setdata(mList);
			q2Adapter.setdata(mList);
			// Footer text is written before the footers are shown, so they never appear with stale
			// values from this call.
			setfootviewdata(list_bottom);
			layout_frist.setVisibility(View.VISIBLE);
			layout_second.setVisibility(View.VISIBLE);
			// Selecting position mList.size() targets the row just past the data, which is the
			// footer: with 30 rows, position 30 is the footer, so each list scrolls to its bottom
			// and the summary comes into view.
			layout_fchart.setSelection(mList.size());
			layout_schart.setSelection(mList.size());
		}
		
	}
	
	
	
}
