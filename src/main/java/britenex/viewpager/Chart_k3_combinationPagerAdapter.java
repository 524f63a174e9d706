/*
 * Drives a two-page ViewPager of chart lists: the caller's page 0 holds the lv_k3_ethchart list
 * and page 1 the lv_k3_ebtchart list, each with its own K3_combinAdapter and an inflated footer of
 * statistic text cells. The constructor inflates both footers, wires lists, adapters and footers
 * together, then hides the footers. setdata copies the rows into the shared mList, hands that list
 * to both adapters, scrolls each list down to its footer, shows the footers, and then fills them
 * from the first element of the bottom list. Each footer statistic array is split across the
 * footers: entries 0 to 5 go to the Kd footer and entries 6 to 20 go to the ebt footer.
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

import britenex.Adapter.K3_combinAdapter;
import britenex.Model.ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_k3_combinationPagerAdapter extends PagerAdapter{

	/**
	 * Page views supplied by the caller, indexed by pager position; the constructor reads entries
	 * 0 and 1, so the list must hold at least two views.
	 */
	private List<View> listview;
	private Context context;
	LayoutInflater inflater;
	private ListView mlisteth;
	private K3_combinAdapter ethchar_Adapter;
	private ListView mlistebt;
	private K3_combinAdapter ebtchar_Adapter;
	/**
	 * Rows currently shown by both chart lists; it starts empty and is only refilled by setdata.
	 */
	private List<ChartInfo> mList = new ArrayList<ChartInfo>();
	
	/**
	 * Footer rows appended to the ebt and Kd lists; inflateed once in initBottomView and reused
	 * across every setdata call.
	 */
	LinearLayout linera_ebt,linera_kd;
	
	/**
	 * Cached cell references for the Kd footer, so that initFootView can set texts without
	 * repeated findViewById lookups.
	 */
	private Holder_Kd holderKd;
	HolderViewEbt holderebt;
	
	public Chart_k3_combinationPagerAdapter(List<View> mlistView,
			Context context,List<ChartInfo> mlist) {
		this.listview = mlistView;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Must run before the footers are attached below, because linera_kd and linera_ebt are
		// null until initBottomView inflates them.
		initBottomView();
		mlisteth = (ListView) listview.get(0).findViewById(R.id.lv_k3_ethchart);
		ethchar_Adapter = new K3_combinAdapter(context,1);
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		mlisteth.addFooterView(linera_kd);
		mlistebt = (ListView) listview.get(1).findViewById(R.id.lv_k3_ebtchart);
		// The second constructor argument (1 for the first list, 2 for this one) is the only
		// difference between the two adapters.
		ebtchar_Adapter = new K3_combinAdapter(context, 2);
		
		mlistebt.addFooterView(linera_ebt);
		mlisteth.setAdapter(ethchar_Adapter);
		mlistebt.setAdapter(ebtchar_Adapter);
		mlisteth.setDivider(null);
		mlistebt.setDivider(null);
		// mList is still empty at this point, so both footers start hidden and only become visible
		// after a setdata call with rows.
		if(mList.size() < 1){
			linera_ebt.setVisibility(View.GONE);
			linera_kd.setVisibility(View.GONE);
		}
		
	}
	// k3两个表格的尾部视图
	void initBottomView() {
		// Each holder collects the TextViews of one footer layout: six cells per statistic row for
		// Kd and fifteen for ebt.
		holderKd = new Holder_Kd();
		holderebt = new HolderViewEbt();
		// The layout is inflated with no parent, so the ListView supplies the layout params when
		// the view is added as a footer.
		linera_kd = (LinearLayout) inflater.inflate(
				R.layout.footview_kd, null);
		holderKd.OPenTime_num1 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_01);
		holderKd.OPenTime_num2 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_02);
		holderKd.OPenTime_num3 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_03);
		holderKd.OPenTime_num4 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_04);
		holderKd.OPenTime_num5 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_05);
		holderKd.OPenTime_num6 = (TextView) linera_kd
				.findViewById(R.id.fk_open_text_06);

		holderKd.maxMiss_num1 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_01);
		holderKd.maxMiss_num2 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_02);
		holderKd.maxMiss_num3 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_03);
		holderKd.maxMiss_num4 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_04);
		holderKd.maxMiss_num5 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_05);
		holderKd.maxMiss_num6 = (TextView) linera_kd
				.findViewById(R.id.fk_maxmiss_text_06);

		holderKd.maxSeries_num1 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text01);
		holderKd.maxSeries_num2 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text02);
		holderKd.maxSeries_num3 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text03);
		holderKd.maxSeries_num4 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text04);
		holderKd.maxSeries_num5 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text05);
		holderKd.maxSeries_num6 = (TextView) linera_kd
				.findViewById(R.id.fk_maxseries_text06);

		// The ebt footer has the same three statistic rows as the Kd footer, with fifteen cells
		// per row instead of six.
		linera_ebt = (LinearLayout) inflater.inflate(
				R.layout.footview_ebt, null);
		holderebt.OPenTime_num1 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_01);
		holderebt.OPenTime_num2 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_02);
		holderebt.OPenTime_num3 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_03);
		holderebt.OPenTime_num4 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_04);
		holderebt.OPenTime_num5 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_05);
		holderebt.OPenTime_num6 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_06);
		holderebt.OPenTime_num7 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_07);
		holderebt.OPenTime_num8 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_08);
		holderebt.OPenTime_num9 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_09);
		holderebt.OPenTime_num10 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_10);
		holderebt.OPenTime_num11 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_11);
		holderebt.OPenTime_num12 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_12);
		holderebt.OPenTime_num13 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_13);
		holderebt.OPenTime_num14 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_14);
		holderebt.OPenTime_num15 = (TextView) linera_ebt
				.findViewById(R.id.ff_open_text_15);

		holderebt.maxMiss_num1 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_01);
		holderebt.maxMiss_num2 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_02);
		holderebt.maxMiss_num3 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_03);
		holderebt.maxMiss_num4 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_04);
		holderebt.maxMiss_num5 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_05);
		holderebt.maxMiss_num6 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_06);
		holderebt.maxMiss_num7 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_07);
		holderebt.maxMiss_num8 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_08);
		holderebt.maxMiss_num9 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_09);
		holderebt.maxMiss_num10 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_10);
		holderebt.maxMiss_num11 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_11);
		holderebt.maxMiss_num12 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_12);
		holderebt.maxMiss_num13 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_13);
		holderebt.maxMiss_num14 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_14);
		holderebt.maxMiss_num15 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxmiss_text_15);

		holderebt.maxSeries_num1 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text01);
		holderebt.maxSeries_num2 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text02);
		holderebt.maxSeries_num3 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text03);
		holderebt.maxSeries_num4 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text04);
		holderebt.maxSeries_num5 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text05);
		holderebt.maxSeries_num6 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text06);
		holderebt.maxSeries_num7 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text07);
		holderebt.maxSeries_num8 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text08);
		holderebt.maxSeries_num9 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text09);
		holderebt.maxSeries_num10 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text10);
		holderebt.maxSeries_num11 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text11);
		holderebt.maxSeries_num12 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text12);
		holderebt.maxSeries_num13 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text13);
		holderebt.maxSeries_num14 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text14);
		holderebt.maxSeries_num15 = (TextView) linera_ebt
				.findViewById(R.id.ff_maxseries_text15);
	}
	@Override
	public int getCount() {
		// The page count equals the number of supplied views, although the constructor only wires
		// lists into the first two.
		return listview.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so reference equality is enough
		// to match a view to its key.
		return arg0 == arg1;
	}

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
	 * Replaces the chart rows only when list is non-empty, so an empty list keeps the previous
	 * rows and footer visibility. Footer statistics are still taken from listBottom in every case.
	 */
	public void setdata(List<ChartInfo> list,List<ChartInfo> listBottom){
		if(list.size()>0){
			mList.clear();
			// Both adapters receive this same mList instance, so clearing and refilling it here is
			// the single place that changes both charts.
			mList.addAll(list);
			ethchar_Adapter.setData(mList);
			ebtchar_Adapter.setData(mList);
			// With no header views, adapter position mList.size() is the footer row; with 30 rows
			// it selects position 30, which scrolls each list to its bottom and shows the footer
			// statistics.
			mlistebt.setSelection(mList.size());
			mlisteth.setSelection(mList.size());
			// Reverses the hiding done in the constructor once real rows exist.
			linera_ebt.setVisibility(View.VISIBLE);
			linera_kd.setVisibility(View.VISIBLE);
		}
		initFootView(listBottom);
	}
	
	/**
	 * Reads only listBottom.get(0). Its three arrays getOpenTime_fifty, getMaxMiss_fifty and
	 * getMaxSeries_fifty each need at least 21 entries, because the highest index read is 20.
	 */
	private void initFootView(List<ChartInfo> listBottom){
		// Any exception, such as a short array, ends the fill at the failing cell with no error
		// reported. Cells set before it keep their new text, and cells after it keep their earlier
		// text.
		try {
			// An empty listBottom leaves all footer texts unchanged.
			if(listBottom.size()>0){
				
				// Kd footer cell k of each row takes array index k-1, so OPenTime_num6 reads index
				// 5.
				holderKd.OPenTime_num1
				.setText(listBottom.get(0).getOpenTime_fifty()[0]);
				holderKd.OPenTime_num2
				.setText(listBottom.get(0).getOpenTime_fifty()[1]);
				holderKd.OPenTime_num3
				.setText(listBottom.get(0).getOpenTime_fifty()[2]);
				holderKd.OPenTime_num4
				.setText(listBottom.get(0).getOpenTime_fifty()[3]);
				holderKd.OPenTime_num5
				.setText(listBottom.get(0).getOpenTime_fifty()[4]);
				holderKd.OPenTime_num6
				.setText(listBottom.get(0).getOpenTime_fifty()[5]);
				
				// The miss row uses the same 0 to 5 slice as the open-time row above, but from
				// getMaxMiss_fifty.
				holderKd.maxMiss_num1
				.setText(listBottom.get(0).getMaxMiss_fifty()[0]);
				holderKd.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[1]);
				holderKd.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[2]);
				holderKd.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[3]);
				holderKd.maxMiss_num5.setText(listBottom.get(0).getMaxMiss_fifty()[4]);
				holderKd.maxMiss_num6.setText(listBottom.get(0).getMaxMiss_fifty()[5]);
				
				// The series row uses the same 0 to 5 slice again, from getMaxSeries_fifty.
				holderKd.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[0]);
				holderKd.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[1]);
				holderKd.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[2]);
				holderKd.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[3]);
				holderKd.maxSeries_num5.setText(listBottom.get(0).getMaxSeries_fifty()[4]);
				holderKd.maxSeries_num6.setText(listBottom.get(0).getMaxSeries_fifty()[5]);
				
				// ebt footer cell k takes index k+5, continuing where the Kd slice stops:
				// OPenTime_num1 reads index 6 and OPenTime_num15 reads 6+14=20.
				holderebt.OPenTime_num1
				.setText(listBottom.get(0).getOpenTime_fifty()[6]);
		holderebt.OPenTime_num2
				.setText(listBottom.get(0).getOpenTime_fifty()[7]);
		holderebt.OPenTime_num3
				.setText(listBottom.get(0).getOpenTime_fifty()[8]);
		holderebt.OPenTime_num4
				.setText(listBottom.get(0).getOpenTime_fifty()[9]);
		holderebt.OPenTime_num5
				.setText(listBottom.get(0).getOpenTime_fifty()[10]);
		holderebt.OPenTime_num6
				.setText(listBottom.get(0).getOpenTime_fifty()[11]);
		holderebt.OPenTime_num7
				.setText(listBottom.get(0).getOpenTime_fifty()[12]);
		holderebt.OPenTime_num8
				.setText(listBottom.get(0).getOpenTime_fifty()[13]);
		holderebt.OPenTime_num9
				.setText(listBottom.get(0).getOpenTime_fifty()[14]);
		holderebt.OPenTime_num10
				.setText(listBottom.get(0).getOpenTime_fifty()[15]);
		holderebt.OPenTime_num11
				.setText(listBottom.get(0).getOpenTime_fifty()[16]);
		holderebt.OPenTime_num12
				.setText(listBottom.get(0).getOpenTime_fifty()[17]);
		holderebt.OPenTime_num13
				.setText(listBottom.get(0).getOpenTime_fifty()[18]);
		holderebt.OPenTime_num14
				.setText(listBottom.get(0).getOpenTime_fifty()[19]);
		holderebt.OPenTime_num15
				.setText(listBottom.get(0).getOpenTime_fifty()[20]);
		
		// Same offset of 5 as the ebt open-time row: maxMiss_num1 reads index 6 and maxMiss_num15
		// reads index 20.
		holderebt.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[6]);
		holderebt.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[7]);
		holderebt.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[8]);
		holderebt.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[9]);
		holderebt.maxMiss_num5.setText(listBottom.get(0).getMaxMiss_fifty()[10]);
		holderebt.maxMiss_num6.setText(listBottom.get(0).getMaxMiss_fifty()[11]);
		holderebt.maxMiss_num7.setText(listBottom.get(0).getMaxMiss_fifty()[12]);
		holderebt.maxMiss_num8.setText(listBottom.get(0).getMaxMiss_fifty()[13]);
		holderebt.maxMiss_num9.setText(listBottom.get(0).getMaxMiss_fifty()[14]);
		holderebt.maxMiss_num10.setText(listBottom.get(0).getMaxMiss_fifty()[15]);
		holderebt.maxMiss_num11.setText(listBottom.get(0).getMaxMiss_fifty()[16]);
		holderebt.maxMiss_num12.setText(listBottom.get(0).getMaxMiss_fifty()[17]);
		holderebt.maxMiss_num13.setText(listBottom.get(0).getMaxMiss_fifty()[18]);
		holderebt.maxMiss_num14.setText(listBottom.get(0).getMaxMiss_fifty()[19]);
		holderebt.maxMiss_num15.setText(listBottom.get(0).getMaxMiss_fifty()[20]);
		
		// Same offset again for the series row; index 20 is the last read, which is why each array
		// needs 21 entries.
		holderebt.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[6]);
		holderebt.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[7]);
		holderebt.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[8]);
		holderebt.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[9]);
		holderebt.maxSeries_num5.setText(listBottom.get(0).getMaxSeries_fifty()[10]);
		holderebt.maxSeries_num6.setText(listBottom.get(0).getMaxSeries_fifty()[11]);
		holderebt.maxSeries_num7.setText(listBottom.get(0).getMaxSeries_fifty()[12]);
		holderebt.maxSeries_num8.setText(listBottom.get(0).getMaxSeries_fifty()[13]);
		holderebt.maxSeries_num9.setText(listBottom.get(0).getMaxSeries_fifty()[14]);
		holderebt.maxSeries_num10.setText(listBottom.get(0).getMaxSeries_fifty()[15]);
		holderebt.maxSeries_num11.setText(listBottom.get(0).getMaxSeries_fifty()[16]);
		holderebt.maxSeries_num12.setText(listBottom.get(0).getMaxSeries_fifty()[17]);
		holderebt.maxSeries_num13.setText(listBottom.get(0).getMaxSeries_fifty()[18]);
		holderebt.maxSeries_num14.setText(listBottom.get(0).getMaxSeries_fifty()[19]);
		holderebt.maxSeries_num15.setText(listBottom.get(0).getMaxSeries_fifty()[20]);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Field names follow the footview_kd ids: OPenTime_numN holds fk_open_text_0N, maxMiss_numN
	 * holds fk_maxmiss_text_0N and maxSeries_numN holds fk_maxseries_text0N, for N from 1 to 6.
	 */
	class Holder_Kd {
		TextView OPenTime_num1, OPenTime_num2, OPenTime_num3, OPenTime_num4,
				OPenTime_num5, OPenTime_num6, maxMiss_num1, maxMiss_num2,
				maxMiss_num3, maxMiss_num4, maxMiss_num5, maxMiss_num6,
				maxSeries_num1, maxSeries_num2, maxSeries_num3,
				maxSeries_num4, maxSeries_num5, maxSeries_num6;
	}

	/**
	 * Same three statistic rows as Holder_Kd, with fifteen cells each, filled from the ff_ ids of
	 * footview_ebt; cell N shows array index N+5.
	 */
	class HolderViewEbt {
		TextView OPenTime_num1, OPenTime_num2, OPenTime_num3, OPenTime_num4,
				OPenTime_num5, OPenTime_num6, OPenTime_num7, OPenTime_num8,
				OPenTime_num9, OPenTime_num10, OPenTime_num11, OPenTime_num12,
				OPenTime_num13, OPenTime_num14, OPenTime_num15, maxMiss_num1,
				maxMiss_num2, maxMiss_num3, maxMiss_num4, maxMiss_num5,
				maxMiss_num6, maxMiss_num7, maxMiss_num8, maxMiss_num9,
				maxMiss_num10, maxMiss_num11, maxMiss_num12, maxMiss_num13,
				maxMiss_num14, maxMiss_num15, maxSeries_num1, maxSeries_num2,
				maxSeries_num3, maxSeries_num4, maxSeries_num5,
				maxSeries_num6, maxSeries_num7, maxSeries_num8,
				maxSeries_num9, maxSeries_num10, maxSeries_num11,
				maxSeries_num12, maxSeries_num13, maxSeries_num14,
				maxSeries_num15;
	}
}
