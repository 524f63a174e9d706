/*
 * Drives a three-page chart ViewPager whose page views are built by the caller and kept for the
 * adapter's whole life. On each of pages 0, 1 and 2 the constructor finds a ListView, gives it a
 * Chart_basicAdapter and adds an inflated footer of statistic TextViews, cached in the holder
 * objects. All three list adapters are handed the same mList, so setdata fills that one list and
 * pushes it to each adapter. setdata then calls initFootView, which copies the first bottom
 * record's string arrays into the three footers.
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

/**
 * 快三走势图  基本走势图 ViewPager适配器
 */
public class Chart_BaiscPagerAdapter extends PagerAdapter{
	/**
	 * Row data shared by all three list adapters; setdata clears and refills this same object
	 * rather than replacing it, so the reference each adapter was built with stays current.
	 */
	private List<ChartInfo>mList = new ArrayList<ChartInfo>();
	/**
	 * The page views, returned as-is by instantiateItem and used by getCount; the constructor
	 * reads indexes 0 to 2, so it needs at least three entries.
	 */
	private List<View> listview;
	private ListView mlistfb;			// 第一页 ListView
	private Chart_basicAdapter fbchar_Adapter;
	private ListView mlistjo;		    // 奇偶 ListView
	private Chart_basicAdapter jochar_Adapter;
	private ListView mlistdx;			// 大小 ListView
	private Chart_basicAdapter dxchar_Adapter;
	private Context context;
	LayoutInflater inflater;
	LinearLayout linera_jo;
	LinearLayout linera_fb;
	LinearLayout linera_dx;
	/**
	 * View caches for the footer TextViews, filled once in initBottom and written by initFootView.
	 */
	private Holder_Fb holderFb;
	private Holder_Jo holderJo;
	private Holder_Dx holderDx;

	/**
	 * 构造方法
	 * @param mlistView 各页视图
	 * @param context
	 * @param mlist
	 */
	public Chart_BaiscPagerAdapter(List<View> mlistView,Context context, List<ChartInfo> mlist){
		this.listview = mlistView;
		this.context = context;
		// initBottom uses this inflater, so it must be set before that call.
		inflater = LayoutInflater.from(this.context);
		// The footers must exist before the ListViews below, because addFooterView is given
		// linera_fb, linera_jo and linera_dx.
		initBottom();
		
		// Each page is searched for its own list id, so page order must be basic, odd/even, then
		// big/small to match the ids used here.
		mlistfb = (ListView) mlistView.get(0).findViewById(R.id.lv_k3_fbchart);
		// 创建ListView子项适配器对象
		fbchar_Adapter = new Chart_basicAdapter(mList, context, 50,0);
		// Footers are attached before setAdapter runs, which older Android releases require for
		// addFooterView.
		mlistfb.addFooterView(linera_fb);
		
		mlistjo = (ListView) mlistView.get(1).findViewById(R.id.lv_k3_jechart);// 奇偶ListView
		jochar_Adapter = new Chart_basicAdapter(mList, context,50, 1);
		mlistjo.addFooterView(linera_jo);
		
		mlistdx = (ListView) mlistView.get(2).findViewById(R.id.lv_k3_dxchart);// 大小ListView
		dxchar_Adapter = new Chart_basicAdapter(mList, context,50, 2);
		mlistdx.addFooterView(linera_dx);
		
		mlistfb.setAdapter(fbchar_Adapter);// 给ListView设置适配器
		mlistjo.setAdapter(jochar_Adapter);// 给ListView设置适配器
		mlistdx.setAdapter(dxchar_Adapter);// 给ListView设置适配器
		// mList is still empty at this point, so every list starts without dividers and with its
		// footer hidden until setdata brings rows.
		if (mList.size() < 1) {
			mlistdx.setDivider(null);
			mlistjo.setDivider(null);
			mlistfb.setDivider(null);
			linera_dx.setVisibility(View.GONE);
			linera_jo.setVisibility(View.GONE);
			linera_fb.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 初始化ListView底部视图
	 */
	private void initBottom() {
		holderFb=new Holder_Fb();
		holderJo=new Holder_Jo();
		holderDx=new Holder_Dx();
		// Inflated with a null parent because the ListView becomes the footer's parent when
		// addFooterView is called.
		linera_fb = (LinearLayout) inflater.inflate(R.layout.footerview_fb, null);
		holderFb.OPenTime_num1 = (TextView) linera_fb.findViewById(R.id.ff_open_text_01);
		holderFb.OPenTime_num2 = (TextView) linera_fb.findViewById(R.id.ff_open_text_02);
		holderFb.OPenTime_num3 = (TextView) linera_fb.findViewById(R.id.ff_open_text_03);
		holderFb.OPenTime_num4 = (TextView) linera_fb.findViewById(R.id.ff_open_text_04);
		holderFb.OPenTime_num5 = (TextView) linera_fb.findViewById(R.id.ff_open_text_05);
		holderFb.OPenTime_num6 = (TextView) linera_fb.findViewById(R.id.ff_open_text_06);
		holderFb.maxMiss_num1 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_01);
		holderFb.maxMiss_num2 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_02);
		holderFb.maxMiss_num3 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_03);
		holderFb.maxMiss_num4 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_04);
		holderFb.maxMiss_num5 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_05);
		holderFb.maxMiss_num6 = (TextView) linera_fb.findViewById(R.id.ff_maxmiss_text_06);
		holderFb.maxSeries_num1 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text01);
		holderFb.maxSeries_num2 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text02);
		holderFb.maxSeries_num3 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text03);
		holderFb.maxSeries_num4 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text04);
		holderFb.maxSeries_num5 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text05);
		holderFb.maxSeries_num6 = (TextView) linera_fb.findViewById(R.id.ff_maxseries_text06);
		
		// The odd/even and big/small footers have four columns each, looked up by the ids below,
		// against six in the first footer.
		linera_jo = (LinearLayout) inflater.inflate(R.layout.footview_jo, null);
		holderJo.OPenTime_num1 = (TextView) linera_jo.findViewById(R.id.fj_open_text_02);
		holderJo.OPenTime_num2 = (TextView) linera_jo.findViewById(R.id.fj_open_text_03);
		holderJo.OPenTime_num3 = (TextView) linera_jo.findViewById(R.id.fj_open_text_04);
		holderJo.OPenTime_num4 = (TextView) linera_jo.findViewById(R.id.fj_open_text_06);
		holderJo.maxMiss_num1 = (TextView) linera_jo.findViewById(R.id.fj_maxmiss_text_03);
		holderJo.maxMiss_num2 = (TextView) linera_jo.findViewById(R.id.fj_maxmiss_text_04);
		holderJo.maxMiss_num3 = (TextView) linera_jo.findViewById(R.id.fj_maxmiss_text_05);
		holderJo.maxMiss_num4 = (TextView) linera_jo.findViewById(R.id.fj_maxmiss_text_06);
		holderJo.maxSeries_num1 = (TextView) linera_jo.findViewById(R.id.fj_maxseries_text03);
		holderJo.maxSeries_num2 = (TextView) linera_jo.findViewById(R.id.fj_maxseries_text04);
		holderJo.maxSeries_num3 = (TextView) linera_jo.findViewById(R.id.fj_maxseries_text05);
		holderJo.maxSeries_num4 = (TextView) linera_jo.findViewById(R.id.fj_maxseries_text06);
		
		linera_dx = (LinearLayout) inflater.inflate(R.layout.footview_dx, null);
		holderDx.OPenTime_num1 = (TextView) linera_dx.findViewById(R.id.fd_open_text_02);
		holderDx.OPenTime_num2 = (TextView) linera_dx.findViewById(R.id.fd_open_text_03);
		holderDx.OPenTime_num3 = (TextView) linera_dx.findViewById(R.id.fd_open_text_04);
		holderDx.OPenTime_num4 = (TextView) linera_dx.findViewById(R.id.fd_open_text_06);
		holderDx.maxMiss_num1 = (TextView) linera_dx.findViewById(R.id.fd_maxmiss_text_03);
		holderDx.maxMiss_num2 = (TextView) linera_dx.findViewById(R.id.fd_maxmiss_text_04);
		holderDx.maxMiss_num3 = (TextView) linera_dx.findViewById(R.id.fd_maxmiss_text_05);
		holderDx.maxMiss_num4 = (TextView) linera_dx.findViewById(R.id.fd_maxmiss_text_06);
		holderDx.maxSeries_num1 = (TextView) linera_dx.findViewById(R.id.fd_maxseries_text03);
		holderDx.maxSeries_num2 = (TextView) linera_dx.findViewById(R.id.fd_maxseries_text04);
		holderDx.maxSeries_num3 = (TextView) linera_dx.findViewById(R.id.fd_maxseries_text05);
		holderDx.maxSeries_num4 = (TextView) linera_dx.findViewById(R.id.fd_maxseries_text06);
	}

	/**
	 *返回适配器中有多少对象 
	 */
	@Override
	public int getCount() {
		// The number of pages is the size of the caller's view list, not of the chart data.
		return listview.size();
	}

	/**
	 * 判断 当前View是否由该Object生成
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough here.
		return view == object;
	}

	/**
	 * Removes the page without discarding it; the same view is re-added later, so the ListViews
	 * found in the constructor stay valid.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listview.get(position));
	}

	/**
	 * The page view doubles as the key object checked in isViewFromObject.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listview.get(position), 0);
		return listview.get(position);
	}
	
	/**
	 * 显示数据
	 * 
	 * @param list
	 *            显示数据的集合
	 * @param listBottom
	 *            底部统计数据的集合
	 */
	public void setdata(List<ChartInfo> list,List<ChartInfo> listBottom) {
		// Rows are replaced only when the new list has at least one entry. An empty list keeps
		// the rows already shown, but the footer statistics below are still refreshed.
		if (list.size() > 0) {
			// Copying into the existing list keeps the adapters' shared reference pointing at the
			// new rows.
			mList.clear();
			mList.addAll(list);
			// Each adapter is refreshed with the shared list and the same 50 used at construction.
			jochar_Adapter.setData(mList, 50);
			fbchar_Adapter.setData(mList, 50);
			dxchar_Adapter.setData(mList, 50);
			// Each list jumps to position mList.size(), its end, so the latest rows and the footer
			// come into view; for example 30 rows select position 30.
			mlistjo.setSelection(mList.size());
			mlistdx.setSelection(mList.size());
			mlistfb.setSelection(mList.size());
			// Footers hidden by the constructor appear once real rows arrive.
			linera_dx.setVisibility(View.VISIBLE);
			linera_jo.setVisibility(View.VISIBLE);
			linera_fb.setVisibility(View.VISIBLE);
		}
		// Runs even when list is empty, so footer statistics can change while the rows stay the
		// same.
		initFootView(listBottom);
	}
	
	/**
	 *  底部数据显示
	 */
	private void initFootView(List<ChartInfo> listBottom) {
		// Only the first record of listBottom is read; an empty list leaves the footers showing
		// their previous text.
		if (listBottom.size()>0) {
			// 底部视图 数据填充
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
			// The odd/even footer takes entries 6 to 9 of the same arrays.
			holderJo.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[6]);
			holderJo.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[7]);
			holderJo.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[8]);
			holderJo.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[9]);
			holderJo.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[6]);
			holderJo.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[7]);
			holderJo.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[8]);
			holderJo.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[9]);
			holderJo.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[6]);
			holderJo.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[7]);
			holderJo.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[8]);
			holderJo.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[9]);
			// The big/small footer takes entries 14 to 17; entries 10 to 13 are not read by this
			// method.
			holderDx.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[14]);
			holderDx.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[15]);
			holderDx.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[16]);
			holderDx.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[17]);
			holderDx.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[14]);
			holderDx.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[15]);
			holderDx.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[16]);
			holderDx.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[17]);
			holderDx.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[14]);
			holderDx.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[15]);
			holderDx.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[16]);
			holderDx.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[17]);
			
		}
	}
	// 底部列表 第一页 控件
	class Holder_Fb{
		/**
		 * Six columns per row, matching the ids ff_*_01 to ff_*_06 bound in initBottom.
		 */
		TextView OPenTime_num1,OPenTime_num2,OPenTime_num3,OPenTime_num4,OPenTime_num5,OPenTime_num6;
		TextView maxMiss_num1,maxMiss_num2,maxMiss_num3,maxMiss_num4,maxMiss_num5,maxMiss_num6;
		TextView maxSeries_num1,maxSeries_num2,maxSeries_num3,maxSeries_num4,maxSeries_num5,maxSeries_num6;
	}
	// 底部列表 奇偶 控件
	class Holder_Jo{
		/**
		 * Four columns per row, bound in initBottom to the fj_ ids listed there.
		 */
		TextView OPenTime_num1,OPenTime_num2,OPenTime_num3,OPenTime_num4;
		TextView maxMiss_num1,maxMiss_num2,maxMiss_num3,maxMiss_num4;
		TextView maxSeries_num1,maxSeries_num2,maxSeries_num3,maxSeries_num4;
	}
	// 底部列表 大小 控件
	class Holder_Dx{
		/**
		 * Four columns per row, bound in initBottom to the fd_ ids listed there.
		 */
		TextView OPenTime_num1,OPenTime_num2,OPenTime_num3,OPenTime_num4;
		TextView maxMiss_num1,maxMiss_num2,maxMiss_num3,maxMiss_num4;
		TextView maxSeries_num1,maxSeries_num2,maxSeries_num3,maxSeries_num4;
	}
}
