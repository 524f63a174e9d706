/*
 * A ListView adapter that draws one row per Syx5ChartInfo: a short issue label followed by eleven
 * number cells. The play value fixed in the constructor picks the source array for the cells: 0
 * uses getQ1Chart, 1 uses getQ2Chart, and any other value uses getQ3Chart. setdata swaps the
 * backing list and triggers a redraw. Each getView call first runs GetScreen to refresh the shared
 * width field, which then becomes the row height. Recycled rows are reset to gray, background-free
 * cells before the selected array is applied.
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
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built by inflating listitem_11x5_fbchart once per recycled view and caching its
 * TextViews in a HolderView stored as the view tag.
 */
public class Chart_11x5_q3Adapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Syx5ChartInfo> mlist;
	/**
	 * Shared across getView calls and overwritten on each one, so it only holds the current row's
	 * views while that call runs.
	 */
	private HolderView holder;
	private Context mContext;
	/**
	 * Row height in pixels, written by GetScreen. It stays 0 until the first getView call.
	 */
	private int width=0;
	/**
	 * Branch selector for getView: 0 reads getQ1Chart, 1 reads getQ2Chart, and every other value
	 * reads getQ3Chart. It cannot be changed after construction.
	 */
	int play;
	public Chart_11x5_q3Adapter(Context context,int play) {
		this.play=play;
		mContext=context;
		inflater = LayoutInflater.from(mContext);
		mlist=new ArrayList<Syx5ChartInfo>();
	}
	
	/**
	 * The caller's list is kept by reference, not copied, so a null argument makes the next
	 * getCount call throw.
	 */
	public void setdata(List<Syx5ChartInfo> list){
		this.mlist=list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row data is read before any view work, so a position outside the list throws before
		// anything is inflated.
		Syx5ChartInfo mSyx5ChartInfo=mlist.get(position);
		// On the reuse path this fresh holder is discarded and replaced by the one stored in the
		// recycled view's tag.
		holder =new HolderView();
		// Recomputed for every row so the height below always reflects the current screen width.
		GetScreen();
		if (convertView == null) {
			// The layout is inflated without a parent, so its root layout params are not applied;
			// the row gets its size only from the params set below.
			convertView = inflater.inflate(R.layout.listitem_11x5_fbchart, null);
			holder.tv_issue=(TextView)convertView.findViewById(R.id.syx5chart_txt_issue);
			holder.tv_01=(TextView)convertView.findViewById(R.id.syx5chart_txt_01);
			holder.tv_02=(TextView)convertView.findViewById(R.id.syx5chart_txt_02);
			holder.tv_03=(TextView)convertView.findViewById(R.id.syx5chart_txt_03);
			holder.tv_04=(TextView)convertView.findViewById(R.id.syx5chart_txt_04);
			holder.tv_05=(TextView)convertView.findViewById(R.id.syx5chart_txt_05);
			holder.tv_06=(TextView)convertView.findViewById(R.id.syx5chart_txt_06);
			holder.tv_07=(TextView)convertView.findViewById(R.id.syx5chart_txt_07);
			holder.tv_08=(TextView)convertView.findViewById(R.id.syx5chart_txt_08);
			holder.tv_09=(TextView)convertView.findViewById(R.id.syx5chart_txt_09);
			holder.tv_10=(TextView)convertView.findViewById(R.id.syx5chart_txt_10);
			holder.tv_11=(TextView)convertView.findViewById(R.id.syx5chart_txt_11);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		// The row height equals one column width from GetScreen, while the row stretches to the
		// list's full width.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
		convertView.setLayoutParams(lp);
		convertView.setTag(holder);
		//清除所有背景并恢复默认文字颜色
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

		// Each branch reads indices 0 to 10 of one array into tv_01 to tv_11, so all three arrays
		// need at least eleven non-null entries.
		if(play==0){
			//Q1走势
			if(mSyx5ChartInfo.getQ1Chart()[0].equals("0")){
				// An entry equal to "0" replaces the text with the column's own number, drawn
				// white on fb_ball_01. For example, index 3 shows "4". Any other entry is shown
				// exactly as given, in the gray set above.
				holder.tv_01.setTextColor(Color.WHITE);
				holder.tv_01.setText("1");
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_01.setText(mSyx5ChartInfo.getQ1Chart()[0]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[1].equals("0")){
				holder.tv_02.setTextColor(Color.WHITE);
				holder.tv_02.setText("2");
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_02.setText(mSyx5ChartInfo.getQ1Chart()[1]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[2].equals("0")){
				holder.tv_03.setTextColor(Color.WHITE);
				holder.tv_03.setText("3");
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_03.setText(mSyx5ChartInfo.getQ1Chart()[2]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[3].equals("0")){
				holder.tv_04.setText("4");
				holder.tv_04.setTextColor(Color.WHITE);
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_04.setText(mSyx5ChartInfo.getQ1Chart()[3]);
			}
			if(mSyx5ChartInfo.getQ1Chart()[4].equals("0")){
				holder.tv_05.setTextColor(Color.WHITE);
				holder.tv_05.setText("5");
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_05.setText(mSyx5ChartInfo.getQ1Chart()[4]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[5].equals("0")){
				holder.tv_06.setTextColor(Color.WHITE);
				holder.tv_06.setText("6");
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_06.setText(mSyx5ChartInfo.getQ1Chart()[5]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[6].equals("0")){
				holder.tv_07.setTextColor(Color.WHITE);
				holder.tv_07.setText("7");
				holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_07.setText(mSyx5ChartInfo.getQ1Chart()[6]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[7].equals("0")){
				holder.tv_08.setTextColor(Color.WHITE);
				holder.tv_08.setText("8");
				holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_08.setText(mSyx5ChartInfo.getQ1Chart()[7]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[8].equals("0")){
				holder.tv_09.setTextColor(Color.WHITE);
				holder.tv_09.setText("9");
				holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_09.setText(mSyx5ChartInfo.getQ1Chart()[8]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[9].equals("0")){
				holder.tv_10.setTextColor(Color.WHITE);
				holder.tv_10.setText("10");
				holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_10.setText(mSyx5ChartInfo.getQ1Chart()[9]);
			}

			if(mSyx5ChartInfo.getQ1Chart()[10].equals("0")){
				holder.tv_11.setTextColor(Color.WHITE);
				holder.tv_11.setText("11");
				holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_11.setText(mSyx5ChartInfo.getQ1Chart()[10]);
			}
		}else if(play==1){
			//Q2走势
			if(mSyx5ChartInfo.getQ2Chart()[0].equals("0")){
				// Same per-cell rule as the play 0 branch, applied to the getQ2Chart array.
				holder.tv_01.setTextColor(Color.WHITE);
				holder.tv_01.setText("1");
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_01.setText(mSyx5ChartInfo.getQ2Chart()[0]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[1].equals("0")){
				holder.tv_02.setTextColor(Color.WHITE);
				holder.tv_02.setText("2");
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_02.setText(mSyx5ChartInfo.getQ2Chart()[1]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[2].equals("0")){
				holder.tv_03.setTextColor(Color.WHITE);
				holder.tv_03.setText("3");
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_03.setText(mSyx5ChartInfo.getQ2Chart()[2]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[3].equals("0")){
				holder.tv_04.setText("4");
				holder.tv_04.setTextColor(Color.WHITE);
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_04.setText(mSyx5ChartInfo.getQ2Chart()[3]);
			}
			if(mSyx5ChartInfo.getQ2Chart()[4].equals("0")){
				holder.tv_05.setTextColor(Color.WHITE);
				holder.tv_05.setText("5");
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_05.setText(mSyx5ChartInfo.getQ2Chart()[4]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[5].equals("0")){
				holder.tv_06.setTextColor(Color.WHITE);
				holder.tv_06.setText("6");
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_06.setText(mSyx5ChartInfo.getQ2Chart()[5]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[6].equals("0")){
				holder.tv_07.setTextColor(Color.WHITE);
				holder.tv_07.setText("7");
				holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_07.setText(mSyx5ChartInfo.getQ2Chart()[6]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[7].equals("0")){
				holder.tv_08.setTextColor(Color.WHITE);
				holder.tv_08.setText("8");
				holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_08.setText(mSyx5ChartInfo.getQ2Chart()[7]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[8].equals("0")){
				holder.tv_09.setTextColor(Color.WHITE);
				holder.tv_09.setText("9");
				holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_09.setText(mSyx5ChartInfo.getQ2Chart()[8]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[9].equals("0")){
				holder.tv_10.setTextColor(Color.WHITE);
				holder.tv_10.setText("10");
				holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_10.setText(mSyx5ChartInfo.getQ2Chart()[9]);
			}

			if(mSyx5ChartInfo.getQ2Chart()[10].equals("0")){
				holder.tv_11.setTextColor(Color.WHITE);
				holder.tv_11.setText("11");
				holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_11.setText(mSyx5ChartInfo.getQ2Chart()[10]);
			}
		}else{
			//Q3走势
			if(mSyx5ChartInfo.getQ3Chart()[0].equals("0")){
				// Reached for any play value other than 0 or 1, for example 2 or -1. The cells use
				// the same rule with the getQ3Chart array.
				holder.tv_01.setTextColor(Color.WHITE);
				holder.tv_01.setText("1");
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_01.setText(mSyx5ChartInfo.getQ3Chart()[0]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[1].equals("0")){
				holder.tv_02.setTextColor(Color.WHITE);
				holder.tv_02.setText("2");
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_02.setText(mSyx5ChartInfo.getQ3Chart()[1]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[2].equals("0")){
				holder.tv_03.setTextColor(Color.WHITE);
				holder.tv_03.setText("3");
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_03.setText(mSyx5ChartInfo.getQ3Chart()[2]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[3].equals("0")){
				holder.tv_04.setText("4");
				holder.tv_04.setTextColor(Color.WHITE);
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_04.setText(mSyx5ChartInfo.getQ3Chart()[3]);
			}
			if(mSyx5ChartInfo.getQ3Chart()[4].equals("0")){
				holder.tv_05.setTextColor(Color.WHITE);
				holder.tv_05.setText("5");
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_05.setText(mSyx5ChartInfo.getQ3Chart()[4]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[5].equals("0")){
				holder.tv_06.setTextColor(Color.WHITE);
				holder.tv_06.setText("6");
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_06.setText(mSyx5ChartInfo.getQ3Chart()[5]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[6].equals("0")){
				holder.tv_07.setTextColor(Color.WHITE);
				holder.tv_07.setText("7");
				holder.tv_07.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_07.setText(mSyx5ChartInfo.getQ3Chart()[6]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[7].equals("0")){
				holder.tv_08.setTextColor(Color.WHITE);
				holder.tv_08.setText("8");
				holder.tv_08.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_08.setText(mSyx5ChartInfo.getQ3Chart()[7]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[8].equals("0")){
				holder.tv_09.setTextColor(Color.WHITE);
				holder.tv_09.setText("9");
				holder.tv_09.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_09.setText(mSyx5ChartInfo.getQ3Chart()[8]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[9].equals("0")){
				holder.tv_10.setTextColor(Color.WHITE);
				holder.tv_10.setText("10");
				holder.tv_10.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_10.setText(mSyx5ChartInfo.getQ3Chart()[9]);
			}

			if(mSyx5ChartInfo.getQ3Chart()[10].equals("0")){
				holder.tv_11.setTextColor(Color.WHITE);
				holder.tv_11.setText("11");
				holder.tv_11.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				holder.tv_11.setText(mSyx5ChartInfo.getQ3Chart()[10]);
			}
		}

		// Shows only the last two characters of the issue followed by "期"; for example, "1234567"
		// becomes "67期". An issue shorter than two characters makes subSequence throw.
		holder.tv_issue.setText(mSyx5ChartInfo.getIssue().subSequence(mSyx5ChartInfo.getIssue().length()-2,mSyx5ChartInfo.getIssue().length())+"期");
		return convertView;
	}
	/**
	 * Computes the pixel width of one of the eleven columns from the default display's width and
	 * stores it in the width field.
	 */
	private void GetScreen(){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		int screenWidth=display.getWidth();
		// 67dp are subtracted before the width is split eleven ways. The float-to-int cast drops
		// any fraction: at density 1.5, 67dp is 100.5, which becomes 100.
		int paddingSize=(int)dip2px(mContext,67);
		// Integer division rounds down. For example, with a 1080px screen at density 3.0, the
		// padding is 201px, and (1080 - 201) / 11 gives 79.
		width=(screenWidth-paddingSize)/11;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dip2px(Context context, float dpValue) {
		// The dp value is multiplied by the display density with no rounding, so callers decide
		// how to truncate. At density 2.75, 67dp gives 184.25.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale;
	}
	/**
	 * Holds the issue view and the eleven cells found once per inflated row; tv_01 to tv_11
	 * receive array indices 0 to 10.
	 */
	class HolderView{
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
	}
}
