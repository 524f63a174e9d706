/*
 * Supplies rows for a list-based trend chart, one row per Syx5ChartInfo, in one of two layouts
 * chosen by the play value given to the constructor. setdata replaces the list and triggers a
 * redraw; getView then reads the row's issue and either its getFbChart or its getJoChar string
 * array. In both layouts a cell whose entry is "0" gets white text on a highlight background
 * showing the cell's fixed label, while any other entry is shown as gray text. Row backgrounds
 * alternate by position, and play-0 rows get a height computed from the screen width by GetScreen.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_11x5_q1Adapter extends BaseAdapter {

	private Context mContext;
	private List<Syx5ChartInfo> mlist;
	private LayoutInflater inflater;
	/**
	 * 0 selects the eleven-cell layout and 1 the six-cell layout; with any other value getView
	 * returns convertView as it was passed in.
	 */
	int play;
	/**
	 * Reassigned on every getView call, so each holds only the row currently being bound.
	 */
	private HolderView holder;
	private HolderViewSztz holder_sztz;
	/**
	 * Row height in pixels for the play-0 layout, recomputed by GetScreen on every getView call.
	 */
	private int width=0;
	public Chart_11x5_q1Adapter(Context context,int play) {
		this.play=play;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// Starts empty, so getCount is 0 until setdata is called.
		mlist = new ArrayList<Syx5ChartInfo>();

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
		
		return arg0;
	}
	
	public void setdata(List<Syx5ChartInfo> list) {
		// The caller's list object itself is kept, not a copy; notifyDataSetChanged makes the list
		// view call getView again for the new rows.
		this.mlist = list;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Syx5ChartInfo info = mlist.get(position);
		GetScreen();
		// 号码分布
		if(play==0){
			// A fresh holder is made on every call, but when a view is reused it is replaced by
			// the holder stored in that view's tag.
			this.holder = new HolderView();
			// Views are inflated and looked up only when no view is being reused; because play is
			// fixed for the adapter, a reused view always has the matching layout and holder type.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_11x5_fbchart,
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
				holder.tv_11= (TextView) convertView
						.findViewById(R.id.syx5chart_txt_11);
				holder.ll_bg = (LinearLayout) convertView
						.findViewById(R.id.list_11x5fb_ll);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The row is as tall as one of the eleven computed column widths, so the cells come
			// out about square.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width);
			convertView.setLayoutParams(lp);
			convertView.setTag(holder);
			
			// Reused views keep the previous row's highlight, so every cell is reset to no
			// background and gray text before this row's values are applied.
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
			
			// Odd positions get the white background and even positions get chart_listbg, giving
			// alternating stripes.
			if (position % 2 != 0) {
				holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
			} else {
				holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
			}

			// Example: if getFbChart()[0] is "0", the first cell shows "1" in white on fb_ball_01;
			// if it is "4", the cell shows "4" in gray. The array must hold at least eleven
			// entries.
			if (info.getFbChart()[0].equals("0")) {
				holder.tv_01.setTextColor(Color.WHITE);
				holder.tv_01.setText("1");
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_01.setText(info.getFbChart()[0]);
			}
			if (info.getFbChart()[1].equals("0")) {
				holder.tv_02.setTextColor(Color.WHITE);
				holder.tv_02.setText("2");
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_02.setText(info.getFbChart()[1]);
			}
			if (info.getFbChart()[2].equals("0")) {
				holder.tv_03.setTextColor(Color.WHITE);
				holder.tv_03.setText("3");
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_03.setText(info.getFbChart()[2]);
			}
			if (info.getFbChart()[3].equals("0")) {
				holder.tv_04.setText("4");
				holder.tv_04.setTextColor(Color.WHITE);
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_04.setText(info.getFbChart()[3]);
			}
			if (info.getFbChart()[4].equals("0")) {
				holder.tv_05.setTextColor(Color.WHITE);
				holder.tv_05.setText("5");
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_05.setText(info.getFbChart()[4]);
			}

			if (info.getFbChart()[5].equals("0")) {
				holder.tv_06.setTextColor(Color.WHITE);
				holder.tv_06.setText("6");
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_06.setText(info.getFbChart()[5]);
			}
			if (info.getFbChart()[6].equals("0")) {
				holder.tv_07.setTextColor(Color.WHITE);
				holder.tv_07.setText("7");
				holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_07.setText(info.getFbChart()[6]);
			}
			if (info.getFbChart()[7].equals("0")) {
				holder.tv_08.setTextColor(Color.WHITE);
				holder.tv_08.setText("8");
				holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_08.setText(info.getFbChart()[7]);
			}
			if (info.getFbChart()[8].equals("0")) {
				holder.tv_09.setTextColor(Color.WHITE);
				holder.tv_09.setText("9");
				holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_09.setText(info.getFbChart()[8]);
			}
			if (info.getFbChart()[9].equals("0")) {
				holder.tv_10.setTextColor(Color.WHITE);
				holder.tv_10.setText("10");
				holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_10.setText(info.getFbChart()[9]);
			}
			if (info.getFbChart()[10].equals("0")) {
				holder.tv_11.setTextColor(Color.WHITE);
				holder.tv_11.setText("11");
				holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holder.tv_11.setText(info.getFbChart()[10]);
			}
			
			// Shows the last two characters of the issue plus "期", so "12345" becomes "45期"; an
			// issue shorter than two characters would throw.
			holder.tv_issue.setText(info.getIssue().subSequence(
					info.getIssue().length() - 2,
					info.getIssue().length())
					+ "期");
		}
		//顺子同选
		else if(play==1){
			// Same binding pattern as above, with six cells filled from getJoChar.
			holder_sztz=new HolderViewSztz();
			if(convertView==null){
				convertView = inflater.inflate(R.layout.listitem_11x5_sztz,
						null);
				holder_sztz.tv_issue = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_issue);
				holder_sztz.tv_01 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_01);
				holder_sztz.tv_02 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_02);
				holder_sztz.tv_03 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_03);
				holder_sztz.tv_04 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_04);
				holder_sztz.tv_05 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_05);
				holder_sztz.tv_06 = (TextView) convertView
						.findViewById(R.id.syx5_q1_txt_06);
				holder_sztz.ll_bg = (LinearLayout) convertView
						.findViewById(R.id.list_11x5_sztz);
				convertView.setTag(holder_sztz);
			}else{
				holder_sztz = (HolderViewSztz) convertView.getTag();
			}
			if (position % 2 != 0) {
				holder_sztz.ll_bg
						.setBackgroundResource(R.drawable.chart_list_bg_white);
			} else {
				holder_sztz.ll_bg
						.setBackgroundResource(R.drawable.chart_listbg);
			}
			
			// As in the eleven-cell layout, colors and backgrounds are cleared first so a reused
			// view does not keep the previous row's highlight.
			holder_sztz.tv_01.setTextColor(Color.GRAY);
			holder_sztz.tv_02.setTextColor(Color.GRAY);
			holder_sztz.tv_03.setTextColor(Color.GRAY);
			holder_sztz.tv_04.setTextColor(Color.GRAY);
			holder_sztz.tv_05.setTextColor(Color.GRAY);
			holder_sztz.tv_06.setTextColor(Color.GRAY);
			
			holder_sztz.tv_01.setBackgroundDrawable(null);
			holder_sztz.tv_02.setBackgroundDrawable(null);
			holder_sztz.tv_03.setBackgroundDrawable(null);
			holder_sztz.tv_04.setBackgroundDrawable(null);
			holder_sztz.tv_05.setBackgroundDrawable(null);
			holder_sztz.tv_06.setBackgroundDrawable(null);
			
			holder_sztz.tv_issue.setText(info.getIssue().subSequence(
					info.getIssue().length() - 2,
					info.getIssue().length())
					+ "期");
			// A "0" entry replaces the number with that cell's fixed label (here 小奇质) in white on
			// the chart_josbtbg color. getJoChar must hold at least six entries.
			if(info.getJoChar()[0].equals("0")){
				holder_sztz.tv_01.setText("小奇质");
				holder_sztz.tv_01.setTextColor(Color.WHITE);
				holder_sztz.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_01.setText(info.getJoChar()[0]);
			}
			if(info.getJoChar()[1].equals("0")){
				holder_sztz.tv_02.setText("小偶质");
				holder_sztz.tv_02.setTextColor(Color.WHITE);
				holder_sztz.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_02.setText(info.getJoChar()[1]);
			}
			if(info.getJoChar()[2].equals("0")){
				holder_sztz.tv_03.setText("小偶合");
				holder_sztz.tv_03.setTextColor(Color.WHITE);
				holder_sztz.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_03.setText(info.getJoChar()[2]);
			}
			if(info.getJoChar()[3].equals("0")){
				holder_sztz.tv_04.setText("大奇质");
				holder_sztz.tv_04.setTextColor(Color.WHITE);
				holder_sztz.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_04.setText(info.getJoChar()[3]);
			}
			if(info.getJoChar()[4].equals("0")){
				holder_sztz.tv_05.setText("大奇合");
				holder_sztz.tv_05.setTextColor(Color.WHITE);
				holder_sztz.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_05.setText(info.getJoChar()[4]);
			}
			if(info.getJoChar()[5].equals("0")){
				holder_sztz.tv_06.setText("大偶合");
				holder_sztz.tv_06.setTextColor(Color.WHITE);
				holder_sztz.tv_06.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
			}else{
				holder_sztz.tv_06.setText(info.getJoChar()[5]);
			}
		}
		return convertView;
	}
	/**
	 * Computes width as (screen width in pixels minus 67 dp converted to pixels) / 11, using
	 * integer division. Example: a 480 px screen at density 1.5 gives a 67 dp margin of 100 px
	 * after truncation, so width is 380 / 11 = 34.
	 */
	private void GetScreen() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int maring=(int) dip2px(mContext, 67);
		
		width=(screenWidth-maring)/11;
	}
	/**
	 * Multiplies dp by the display density and returns the result unrounded; GetScreen truncates
	 * it with an int cast.
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale;
	}
	/**
	 * Holds the eleven number cells, the issue label and the row background of the play-0 layout.
	 */
	class HolderView {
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
		TextView tv_issue;
		LinearLayout ll_bg;
		
	}
	/**
	 * Holds the six labelled cells, the issue label and the row background of the play-1 layout.
	 */
	class HolderViewSztz{
		TextView tv_01;
		TextView tv_02;
		TextView tv_03;
		TextView tv_04;
		TextView tv_05;
		TextView tv_06;
		TextView tv_issue;
		LinearLayout ll_bg;
		
	}

}
