/*
 * Binds a list of Syx5ChartInfo records to ListView rows, using one of four row layouts chosen by
 * the index given at construction. Each row shows the last two characters of the record's issue
 * followed by "期", then one TextView per entry of a fixed-length string array taken from the
 * record. An entry equal to "0" is drawn highlighted: white text, a drawable or colour background,
 * and the cell's column label in place of the value. Any other entry is shown as-is in gray.
 * Recycled rows get their holder back from the view tag, and every cell is reset before binding so
 * highlights do not carry over from an earlier row.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_11x5_rxAdapter extends BaseAdapter {
	private Context mContext;
	private List<Syx5ChartInfo> mlist;
	LayoutInflater inflater;
	/**
	 * Pixel width of one of 11 columns. GetScreen recomputes it at the start of every getView, and
	 * mode 0 uses it as the row height. The layout listener may later overwrite it with tv_01's
	 * measured width, but the next GetScreen call replaces that value again.
	 */
	private int width=0;
	/**
	 * Shared by all getView calls; it points at the holder of the mode 0 row bound most recently,
	 * not at any fixed row.
	 */
	private HolderView holder;
	// 走势图类型
	private int currIndex;

	/**
	 * The index is stored once and no method here changes it, so every row of this adapter uses
	 * the same layout. Values 0 to 3 have branches in getView.
	 */
	public Chart_11x5_rxAdapter(Context context, List<Syx5ChartInfo> list,
			int index) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing before
		// setdata is called.
		mlist = list != null ? list : new ArrayList<Syx5ChartInfo>();
		this.currIndex = index;
	}

	/**
	 * Unlike the constructor, this does not replace null, so the caller must pass a non-null list.
	 * notifyDataSetChanged makes the ListView call getCount and getView again with the new data.
	 */
	public void setdata(List<Syx5ChartInfo> list) {
		mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are only stable while the list is not reordered
		// or replaced.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read before the mode branch, so an out-of-range position fails here whatever the mode.
		Syx5ChartInfo mfbChartInfo = mlist.get(position);
		// Called on every bind, so width always reflects the current display width before the mode
		// 0 branch reads it.
		GetScreen();
		if (currIndex == 0) {
			// A new holder is allocated on every call but is thrown away when a recycled view
			// supplies its own holder through the tag.
			holder = new HolderView();
			if (convertView == null) {
				// Inflated with a null parent, so layout params from the XML root are not applied;
				// they are set explicitly a few lines below.
				convertView = inflater.inflate(
						R.layout.listitem_11x5_fbchart,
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
				holder.ll_bg = (LinearLayout) convertView
						.findViewById(R.id.list_11x5fb_ll);
				holder.linear_layout=(LinearLayout) convertView
						.findViewById(R.id.list_11x5fb_layout);
				
				//这个是获取  ListView中Item 单个格子宽度的 //
				ViewTreeObserver vto = holder.tv_01.getViewTreeObserver();  
				// Runs after a later layout pass, not during this call. It removes itself on first
				// use, so it records tv_01's real width at most once per inflated row. It reads
				// the shared holder field, which by then may belong to a row bound later.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
				    @Override  
				    public void onGlobalLayout() {  
				    	 holder.tv_01.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				    	 width = holder.tv_01.getWidth();  
				    }  
				});  
			     // Uses the width GetScreen just computed, because the listener has not fired yet.
			     // Rows are therefore square-celled: row height equals one column width. Example:
			     // 1080 px screen at density 3 gives (1080 - 201) / 11 = 79 px.
			     AbsListView.LayoutParams lp= new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width);
				 convertView.setLayoutParams(lp);
				 // The tag is what lets the else branch recover this holder when the ListView
				 // later passes the same view back as convertView.
				 convertView.setTag(holder);
			}else {
				holder = (HolderView) convertView.getTag();
			}
			// Alternating stripes: odd positions such as 1 and 3 get the white drawable, and even
			// positions such as 0 and 2 get chart_listbg.
			if (position%2!=0) {
				holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
			}else {
				holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
			}
			// Recycled views keep the text colour and ball background of whatever row they showed
			// last, so all 11 cells go back to plain gray before the new values are applied.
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
			holder.tv_01.setTextColor(Color.GRAY);
			holder.tv_02.setTextColor(Color.GRAY);
			holder.tv_03.setTextColor(Color.GRAY);
			holder.tv_04.setTextColor(Color.GRAY);
			holder.tv_05.setTextColor(Color.GRAY);
			holder.tv_06.setTextColor(Color.GRAY);
			holder.tv_07.setTextColor(Color.GRAY);
			holder.tv_08.setTextColor(Color.GRAY);
			holder.tv_09.setTextColor(Color.GRAY);
			holder.tv_11.setTextColor(Color.GRAY);
			holder.tv_10.setTextColor(Color.GRAY);

			// The chart array needs at least 11 entries. Index i maps to cell tv_(i+1) and label
			// i+1. For example, entry [4] equal to "0" makes tv_05 show "5" on the fb_ball_01
			// drawable in white, while [4] = "7" leaves tv_05 gray showing "7".
			if (mfbChartInfo.getFbChart()[0].equals("0")) {
				holder.tv_01.setTextColor(Color.WHITE);
				holder.tv_01.setText("1");
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_01.setText(mfbChartInfo.getFbChart()[0]);
			}
			if (mfbChartInfo.getFbChart()[1].equals("0")) {
				holder.tv_02.setTextColor(Color.WHITE);
				holder.tv_02.setText("2");
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_02.setText(mfbChartInfo.getFbChart()[1]);
			}
			if (mfbChartInfo.getFbChart()[2].equals("0")) {
				holder.tv_03.setTextColor(Color.WHITE);
				holder.tv_03.setText("3");
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_03.setText(mfbChartInfo.getFbChart()[2]);
			}
			if (mfbChartInfo.getFbChart()[3].equals("0")) {
				holder.tv_04.setText("4");
				holder.tv_04.setTextColor(Color.WHITE);
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_04.setText(mfbChartInfo.getFbChart()[3]);
			}
			if (mfbChartInfo.getFbChart()[4].equals("0")) {
				holder.tv_05.setTextColor(Color.WHITE);
				holder.tv_05.setText("5");
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_05.setText(mfbChartInfo.getFbChart()[4]);
			}
			if (mfbChartInfo.getFbChart()[5].equals("0")) {
				holder.tv_06.setTextColor(Color.WHITE);
				holder.tv_06.setText("6");
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_06.setText(mfbChartInfo.getFbChart()[5]);
			}
			if (mfbChartInfo.getFbChart()[6].equals("0")) {
				holder.tv_07.setTextColor(Color.WHITE);
				holder.tv_07.setText("7");
				holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_07.setText(mfbChartInfo.getFbChart()[6]);
			}
			if (mfbChartInfo.getFbChart()[7].equals("0")) {
				holder.tv_08.setTextColor(Color.WHITE);
				holder.tv_08.setText("8");
				holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_08.setText(mfbChartInfo.getFbChart()[7]);
			}
			if (mfbChartInfo.getFbChart()[8].equals("0")) {
				holder.tv_09.setTextColor(Color.WHITE);
				holder.tv_09.setText("9");
				holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_09.setText(mfbChartInfo.getFbChart()[8]);
			}
			if (mfbChartInfo.getFbChart()[9].equals("0")) {
				holder.tv_10.setTextColor(Color.WHITE);
				holder.tv_10.setText("10");
				holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_10.setText(mfbChartInfo.getFbChart()[9]);
			}
			if (mfbChartInfo.getFbChart()[10].equals("0")) {
				holder.tv_11.setTextColor(Color.WHITE);
				holder.tv_11.setText("11");
				holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_11.setText(mfbChartInfo.getFbChart()[10]);
			}
			// Keeps only the last two characters of the issue. For example, "1234567" becomes
			// "67期". An issue shorter than two characters gives a negative start index and
			// subSequence throws.
			holder.tv_issue.setText(mfbChartInfo.getIssue().subSequence(
					mfbChartInfo.getIssue().length() - 2,
					mfbChartInfo.getIssue().length()) + "期");
		} else if (currIndex == 1) {
			// Mode 1 uses its own holder type and layout with six value cells. Only text colour
			// and background are reset below; the text is always overwritten by the if/else that
			// follows.
			holderDJ = new HolderDxjoView();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_11x5rxjo,
						null);
				holderDJ.tv_issue = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_issue);
				holderDJ.tv_jo00 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_01);
				holderDJ.tv_jo01 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_02);
				holderDJ.tv_jo02 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_03);
				holderDJ.tv_jo03 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_04);
				holderDJ.tv_jo04 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_05);
				holderDJ.tv_jo05 = (TextView) convertView
						.findViewById(R.id.syx5_rxjo_txt_06);
				// The tag stores a HolderDxjoView, so a recycled view is cast back to that type on
				// the next bind in this mode.
				convertView.setTag(holderDJ);
			} else {
				holderDJ = (HolderDxjoView) convertView.getTag();
			}
			// Cleared for the same reason as in mode 0, so a recycled row does not keep an earlier
			// highlight.
			holderDJ.tv_jo00.setTextColor(Color.GRAY);
			holderDJ.tv_jo01.setTextColor(Color.GRAY);
			holderDJ.tv_jo02.setTextColor(Color.GRAY);
			holderDJ.tv_jo03.setTextColor(Color.GRAY);
			holderDJ.tv_jo04.setTextColor(Color.GRAY);
			holderDJ.tv_jo05.setTextColor(Color.GRAY);

			holderDJ.tv_jo00.setBackgroundDrawable(null);
			holderDJ.tv_jo01.setBackgroundDrawable(null);
			holderDJ.tv_jo02.setBackgroundDrawable(null);
			holderDJ.tv_jo03.setBackgroundDrawable(null);
			holderDJ.tv_jo04.setBackgroundDrawable(null);
			holderDJ.tv_jo05.setBackgroundDrawable(null);

			holderDJ.tv_issue.setText(mfbChartInfo.getIssue().subSequence(
					mfbChartInfo.getIssue().length() - 2,
					mfbChartInfo.getIssue().length())
					+ "期");
			// Needs at least six entries. Here index i maps to label i, starting at 0, unlike mode
			// 0's labels that start at 1. A "0" entry gets the chart_josbtbg colour as a flat
			// background rather than a drawable.
			if (mfbChartInfo.getJoChar()[0].equals("0")) {
				holderDJ.tv_jo00.setTextColor(Color.WHITE);
				holderDJ.tv_jo00.setText("0");
				holderDJ.tv_jo00.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo00.setText(mfbChartInfo.getJoChar()[0]);
			}
			if (mfbChartInfo.getJoChar()[1].equals("0")) {
				holderDJ.tv_jo01.setTextColor(Color.WHITE);
				holderDJ.tv_jo01.setText("1");
				holderDJ.tv_jo01.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo01.setText(mfbChartInfo.getJoChar()[1]);
			}
			if (mfbChartInfo.getJoChar()[2].equals("0")) {
				holderDJ.tv_jo02.setTextColor(Color.WHITE);
				holderDJ.tv_jo02.setText("2");
				holderDJ.tv_jo02.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo02.setText(mfbChartInfo.getJoChar()[2]);
			}
			if (mfbChartInfo.getJoChar()[3].equals("0")) {
				holderDJ.tv_jo03.setTextColor(Color.WHITE);
				holderDJ.tv_jo03.setText("3");
				holderDJ.tv_jo03.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo03.setText(mfbChartInfo.getJoChar()[3]);
			}
			if (mfbChartInfo.getJoChar()[4].equals("0")) {
				holderDJ.tv_jo04.setTextColor(Color.WHITE);
				holderDJ.tv_jo04.setText("4");
				holderDJ.tv_jo04.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo04.setText(mfbChartInfo.getJoChar()[4]);
			}
			if (mfbChartInfo.getJoChar()[5].equals("0")) {
				holderDJ.tv_jo05.setTextColor(Color.WHITE);
				holderDJ.tv_jo05.setText("5");
				holderDJ.tv_jo05.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderDJ.tv_jo05.setText(mfbChartInfo.getJoChar()[5]);
			}
		} else if (currIndex == 2) {
			// Mode 2 has the same six-cell shape as mode 1 but takes its data from getDxChar and a
			// different layout.
			holderDx = new HolderDxView();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_11x5_rxdx,
						null);
				holderDx.tv_issue = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_issue);
				holderDx.tv_dx00 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_01);
				holderDx.tv_dx01 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_02);
				holderDx.tv_dx02 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_03);
				holderDx.tv_dx03 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_04);
				holderDx.tv_dx04 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_05);
				holderDx.tv_dx05 = (TextView) convertView
						.findViewById(R.id.syx5_rxdx_txt_06);
				convertView.setTag(holderDx);
			} else {
				holderDx = (HolderDxView) convertView.getTag();
			}
			// Resetting before binding matters because the highlight path below changes both
			// colour and background.
			holderDx.tv_dx00.setTextColor(Color.GRAY);
			holderDx.tv_dx01.setTextColor(Color.GRAY);
			holderDx.tv_dx02.setTextColor(Color.GRAY);
			holderDx.tv_dx03.setTextColor(Color.GRAY);
			holderDx.tv_dx04.setTextColor(Color.GRAY);
			holderDx.tv_dx05.setTextColor(Color.GRAY);

			holderDx.tv_dx00.setBackgroundDrawable(null);
			holderDx.tv_dx01.setBackgroundDrawable(null);
			holderDx.tv_dx02.setBackgroundDrawable(null);
			holderDx.tv_dx03.setBackgroundDrawable(null);
			holderDx.tv_dx04.setBackgroundDrawable(null);
			holderDx.tv_dx05.setBackgroundDrawable(null);

			holderDx.tv_issue.setText(mfbChartInfo.getIssue().subSequence(
					mfbChartInfo.getIssue().length() - 2,
					mfbChartInfo.getIssue().length())
					+ "期");
			// Index i maps to label i (0 to 5), as in mode 1, but the highlight colour is
			// chart_11x5rx_dxbg. At least six entries are required.
			if (mfbChartInfo.getDxChar()[0].equals("0")) {
				holderDx.tv_dx00.setTextColor(Color.WHITE);
				holderDx.tv_dx00.setText("0");
				holderDx.tv_dx00.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx00.setText(mfbChartInfo.getDxChar()[0]);
			}
			if (mfbChartInfo.getDxChar()[1].equals("0")) {
				holderDx.tv_dx01.setTextColor(Color.WHITE);
				holderDx.tv_dx01.setText("1");
				holderDx.tv_dx01.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx01.setText(mfbChartInfo.getDxChar()[1]);
			}
			if (mfbChartInfo.getDxChar()[2].equals("0")) {
				holderDx.tv_dx02.setTextColor(Color.WHITE);
				holderDx.tv_dx02.setText("2");
				holderDx.tv_dx02.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx02.setText(mfbChartInfo.getDxChar()[2]);
			}
			if (mfbChartInfo.getDxChar()[3].equals("0")) {
				holderDx.tv_dx03.setTextColor(Color.WHITE);
				holderDx.tv_dx03.setText("3");
				holderDx.tv_dx03.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx03.setText(mfbChartInfo.getDxChar()[3]);
			}
			if (mfbChartInfo.getDxChar()[4].equals("0")) {
				holderDx.tv_dx04.setTextColor(Color.WHITE);
				holderDx.tv_dx04.setText("4");
				holderDx.tv_dx04.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx04.setText(mfbChartInfo.getDxChar()[4]);
			}
			if (mfbChartInfo.getDxChar()[5].equals("0")) {
				holderDx.tv_dx05.setTextColor(Color.WHITE);
				holderDx.tv_dx05.setText("5");
				holderDx.tv_dx05.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_11x5rx_dxbg));
			} else {
				holderDx.tv_dx05.setText(mfbChartInfo.getDxChar()[5]);
			}
		} else if (currIndex == 3) {
			// Mode 3 binds seven cells whose ids and labels run from 04 to 10.
			holderKd = new HolderKdView();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_11x5rxkd,
						null);
				holderKd.tv_issue = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_issue);
				// The layout's cells are numbered from 04, so array index 0 lands on tv_kd_04.
				holderKd.tv_kd_04 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_04);
				holderKd.tv_kd_05 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_05);
				holderKd.tv_kd_06 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_06);
				holderKd.tv_kd_07 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_07);
				holderKd.tv_kd_08 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_08);
				holderKd.tv_kd_09 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_09);
				holderKd.tv_kd_10 = (TextView) convertView
						.findViewById(R.id.syx5_rxkd_txt_10);
				convertView.setTag(holderKd);
			} else {
				holderKd = (HolderKdView) convertView.getTag();
			}
			// Both background and colour are cleared so that only entries equal to "0" in the
			// current record appear highlighted.
			holderKd.tv_kd_04.setBackgroundDrawable(null);
			holderKd.tv_kd_05.setBackgroundDrawable(null);
			holderKd.tv_kd_06.setBackgroundDrawable(null);
			holderKd.tv_kd_07.setBackgroundDrawable(null);
			holderKd.tv_kd_08.setBackgroundDrawable(null);
			holderKd.tv_kd_09.setBackgroundDrawable(null);
			holderKd.tv_kd_10.setBackgroundDrawable(null);
			holderKd.tv_kd_04.setTextColor(Color.GRAY);
			holderKd.tv_kd_05.setTextColor(Color.GRAY);
			holderKd.tv_kd_06.setTextColor(Color.GRAY);
			holderKd.tv_kd_07.setTextColor(Color.GRAY);
			holderKd.tv_kd_08.setTextColor(Color.GRAY);
			holderKd.tv_kd_09.setTextColor(Color.GRAY);
			holderKd.tv_kd_10.setTextColor(Color.GRAY);
			holderKd.tv_issue.setText(mfbChartInfo.getIssue().subSequence(
					mfbChartInfo.getIssue().length() - 2,
					mfbChartInfo.getIssue().length())
					+ "期");
			// Needs at least seven entries. Index i maps to label i + 4, so [0] shows "4" and [6]
			// shows "10" when highlighted. Highlighting uses the same chart_josbtbg colour as mode
			// 1.
			if (mfbChartInfo.getKuChart()[0].equals("0")) {
				holderKd.tv_kd_04.setText("4");
				holderKd.tv_kd_04.setTextColor(Color.WHITE);
				holderKd.tv_kd_04.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_04.setText(mfbChartInfo.getKuChart()[0]);
			}
			if (mfbChartInfo.getKuChart()[1].equals("0")) {
				holderKd.tv_kd_05.setText("5");
				holderKd.tv_kd_05.setTextColor(Color.WHITE);
				holderKd.tv_kd_05.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_05.setText(mfbChartInfo.getKuChart()[1]);
			}
			if (mfbChartInfo.getKuChart()[2].equals("0")) {
				holderKd.tv_kd_06.setText("6");
				holderKd.tv_kd_06.setTextColor(Color.WHITE);
				holderKd.tv_kd_06.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_06.setText(mfbChartInfo.getKuChart()[2]);
			}
			if (mfbChartInfo.getKuChart()[3].equals("0")) {
				holderKd.tv_kd_07.setText("7");
				holderKd.tv_kd_07.setTextColor(Color.WHITE);
				holderKd.tv_kd_07.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_07.setText(mfbChartInfo.getKuChart()[3]);
			}
			if (mfbChartInfo.getKuChart()[4].equals("0")) {
				holderKd.tv_kd_08.setText("8");
				holderKd.tv_kd_08.setTextColor(Color.WHITE);
				holderKd.tv_kd_08.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_08.setText(mfbChartInfo.getKuChart()[4]);
			}
			if (mfbChartInfo.getKuChart()[5].equals("0")) {
				holderKd.tv_kd_09.setText("9");
				holderKd.tv_kd_09.setTextColor(Color.WHITE);
				holderKd.tv_kd_09.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_09.setText(mfbChartInfo.getKuChart()[5]);
			}
			if (mfbChartInfo.getKuChart()[6].equals("0")) {
				holderKd.tv_kd_10.setText("10");
				holderKd.tv_kd_10.setTextColor(Color.WHITE);
				holderKd.tv_kd_10.setBackgroundColor(mContext.getResources()
						.getColor(R.color.chart_josbtbg));
			} else {
				holderKd.tv_kd_10.setText(mfbChartInfo.getKuChart()[6]);
			}
		}
		// When the index is none of 0 to 3, no branch runs and convertView is returned exactly as
		// it was passed in.
		return convertView;
	}
	/**
	 * Splits the display width minus a 67dp margin into 11 equal integer columns. For example, on
	 * a 720 px display at density 2.0: 67dp = 134 px, 720 - 134 = 586, and 586 / 11 = 53 (the
	 * remainder is dropped), so width becomes 53.
	 */
	private void GetScreen(){
		WindowManager wm= (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		int fullWidth=dis.getWidth();
		// The cast truncates toward zero, so a fractional pixel result such as 100.5 becomes 100
		// before the subtraction.
		int f= (int) dip2px(mContext, 67);
		int a=fullWidth-f;
		int b=a/11;
		width=b;
	}
	/**
	 * Multiplies the dp value by the display density. For example, 67dp at density 1.5 is 100.5,
	 * which GetScreen then truncates.
	 */
	public static float dip2px(Context context, float f) {
		DisplayMetrics localDisplayMetrics = context.getResources()
				.getDisplayMetrics();
		return f * localDisplayMetrics.density;
	}
	/**
	 * Shared holder reference for mode 1, assigned anew on every mode 1 bind. Like holder, it only
	 * describes the row being bound at that moment.
	 */
	HolderDxjoView holderDJ;

	/**
	 * Caches the issue cell and six value cells of a mode 1 row so findViewById runs only when the
	 * row is first inflated.
	 */
	class HolderDxjoView {
		TextView tv_issue;
		TextView tv_jo00;
		TextView tv_jo01;
		TextView tv_jo02;
		TextView tv_jo03;
		TextView tv_jo04;
		TextView tv_jo05;
		LinearLayout ll_bg;
	}

	/**
	 * Caches the views of a mode 0 row: the issue cell, 11 number cells and the two layouts looked
	 * up at inflation. ll_bg carries the alternating stripe.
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
		LinearLayout ll_bg;
		LinearLayout linear_layout;
	}
	/**
	 * Shared holder reference for mode 2, replaced on every mode 2 bind.
	 */
	HolderDxView holderDx;

	/**
	 * Caches the issue cell and the six value cells of a mode 2 row, filled when the row is
	 * inflated and reused through the view tag.
	 */
	class HolderDxView {
		TextView tv_issue;
		TextView tv_dx00;
		TextView tv_dx01;
		TextView tv_dx02;
		TextView tv_dx03;
		TextView tv_dx04;
		TextView tv_dx05;

	}

	/**
	 * Shared holder reference for mode 3, replaced on every mode 3 bind.
	 */
	HolderKdView holderKd;

	/**
	 * Caches the issue cell and the seven cells of a mode 3 row, which the chart array fills from
	 * index 0 to 6.
	 */
	class HolderKdView {
		TextView tv_issue;

		TextView tv_kd_04;
		TextView tv_kd_05;
		TextView tv_kd_06;
		TextView tv_kd_07;
		TextView tv_kd_08;
		TextView tv_kd_09;
		TextView tv_kd_10;

	}
}
