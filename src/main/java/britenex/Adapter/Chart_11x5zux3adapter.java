/*
 * Binds rows of a list chart to one of two row layouts, chosen once by the play mode passed to the
 * constructor: mode 0 shows eleven numbered cells and mode 1 shows nine cells labelled 2 to 10.
 * The caller supplies rows through setdata, which replaces the list and asks the list view to
 * redraw. On each getView the adapter first sizes the row from the screen width, then inflates or
 * reuses a row, resets every cell's look and fills it from the row's string array. A cell whose
 * value is "0" is drawn as a white label on a ball background; any other value is shown as plain
 * grey text.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.Model.Syx5ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_11x5zux3adapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts as an empty list, so getCount is zero and no rows are drawn until setdata is called.
	 */
	private List<Syx5ChartInfo> mlist;
	/**
	 * Set only in the constructor, so every recycled row view carries the holder type of the one
	 * layout this adapter inflates, and the casts from getTag match.
	 */
	private int Play;
	HolderView holder;
	HolderKdView holderKd;
	LayoutInflater inflater;
	/**
	 * Row height in pixels, shared by both modes and recomputed by GetScreen or GetKdScreen at the
	 * start of every getView.
	 */
	private int width = 0;

	public Chart_11x5zux3adapter(Context context, int play) {
		mContext = context;
		Play = play;
		mlist = new ArrayList<Syx5ChartInfo>();
		inflater = LayoutInflater.from(mContext);

	}

	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Suppresses the warnings for setBackgroundDrawable and the Display width call used below.
	 */
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Any other Play value binds nothing and returns convertView as given.
		Syx5ChartInfo info = mlist.get(position);
		if (Play == 0) {
			// Sizes the row before inflating, because the new row's layout params read width.
			GetScreen(67);
			holder = new HolderView();
			if (convertView == null) {
				// Inflating with a null parent drops the layout root's own params, so the row's
				// params are set explicitly below.
				convertView = inflater.inflate(
						R.layout.listitem_11x5_fbchart, null);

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

				// The second argument is the height, so each row is as tall as one column is wide,
				// giving square cells.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, width);

				convertView.setLayoutParams(lp);
				convertView.setTag(holder);


				
			} else {
				holder = (HolderView) convertView.getTag();
			}

			// A recycled row still has the previous row's ball backgrounds and white text, so
			// every cell is reset to no background and grey before this row is bound.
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


			// Needs getFbChart to hold at least eleven non-null strings, or this block throws.
			// Index i is labelled i + 1 when it holds "0": for example, index 4 holding "0" shows
			// "5" in white on the ball.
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

			// Shows only the last two characters of the issue plus a fixed suffix, so "2024051"
			// becomes "51" followed by the suffix; an issue shorter than two characters makes
			// subSequence throw.
			holder.tv_issue.setText(info.getIssue().subSequence(
					info.getIssue().length() - 2, info.getIssue().length())
					+ "期");
			
		} else if (Play == 1) {
			// Reserves 65 dp instead of 67 and divides by nine columns instead of eleven.
			GetKdScreen(65);
			holderKd = new HolderKdView();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_11x5zu3kd, null);

				holderKd.tv_issue = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_issue);
				holderKd.tv_kd_02 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_02);
				holderKd.tv_kd_03 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_03);
				holderKd.tv_kd_04 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_04);
				holderKd.tv_kd_05 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_05);
				holderKd.tv_kd_06 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_06);
				holderKd.tv_kd_07 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_07);
				holderKd.tv_kd_08 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_08);
				holderKd.tv_kd_09 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_09);
				holderKd.tv_kd_10 = (TextView) convertView
						.findViewById(R.id.syx5_zu3kd_txt_10);

				
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, width);

				convertView.setLayoutParams(lp);



				convertView.setTag(holderKd);
			} else {
				holderKd = (HolderKdView) convertView.getTag();
			}

			// Same reset as in mode 0, covering all nine cells, so no highlight survives from a
			// reused row.
			holderKd.tv_kd_02.setBackgroundDrawable(null);
			holderKd.tv_kd_03.setBackgroundDrawable(null);
			holderKd.tv_kd_04.setBackgroundDrawable(null);
			holderKd.tv_kd_05.setBackgroundDrawable(null);
			holderKd.tv_kd_06.setBackgroundDrawable(null);
			holderKd.tv_kd_07.setBackgroundDrawable(null);
			holderKd.tv_kd_08.setBackgroundDrawable(null);
			holderKd.tv_kd_09.setBackgroundDrawable(null);
			holderKd.tv_kd_10.setBackgroundDrawable(null);

			holderKd.tv_kd_02.setTextColor(Color.GRAY);
			holderKd.tv_kd_03.setTextColor(Color.GRAY);
			holderKd.tv_kd_04.setTextColor(Color.GRAY);
			holderKd.tv_kd_05.setTextColor(Color.GRAY);
			holderKd.tv_kd_06.setTextColor(Color.GRAY);
			holderKd.tv_kd_07.setTextColor(Color.GRAY);
			holderKd.tv_kd_08.setTextColor(Color.GRAY);
			holderKd.tv_kd_09.setTextColor(Color.GRAY);
			holderKd.tv_kd_10.setTextColor(Color.GRAY);

			holderKd.tv_issue.setText(info
					.getIssue()
					.subSequence(info.getIssue().length() - 2,
							info.getIssue().length()) + "期");

			// Needs getKuChart to hold at least nine non-null strings. Index i maps to the cell
			// labelled i + 2, so index 0 is shown as "2" and index 8 as "10".
			if (info.getKuChart()[0].equals("0")) {
				holderKd.tv_kd_02.setText("2");
				holderKd.tv_kd_02.setTextColor(Color.WHITE);
				holderKd.tv_kd_02.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_02.setText(info.getKuChart()[0]);
			}

			if (info.getKuChart()[1].equals("0")) {
				holderKd.tv_kd_03.setText("3");
				holderKd.tv_kd_03.setTextColor(Color.WHITE);
				holderKd.tv_kd_03.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_03.setText(info.getKuChart()[1]);
			}

			if (info.getKuChart()[2].equals("0")) {
				holderKd.tv_kd_04.setText("4");
				holderKd.tv_kd_04.setTextColor(Color.WHITE);
				holderKd.tv_kd_04.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_04.setText(info.getKuChart()[2]);
			}

			if (info.getKuChart()[3].equals("0")) {
				holderKd.tv_kd_05.setText("5");
				holderKd.tv_kd_05.setTextColor(Color.WHITE);
				holderKd.tv_kd_05.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_05.setText(info.getKuChart()[3]);
			}

			if (info.getKuChart()[4].equals("0")) {
				holderKd.tv_kd_06.setText("6");
				holderKd.tv_kd_06.setTextColor(Color.WHITE);
				holderKd.tv_kd_06.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_06.setText(info.getKuChart()[4]);
			}

			if (info.getKuChart()[5].equals("0")) {
				holderKd.tv_kd_07.setText("7");
				holderKd.tv_kd_07.setTextColor(Color.WHITE);
				holderKd.tv_kd_07.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_07.setText(info.getKuChart()[5]);
			}

			if (info.getKuChart()[6].equals("0")) {
				holderKd.tv_kd_08.setText("8");
				holderKd.tv_kd_08.setTextColor(Color.WHITE);
				holderKd.tv_kd_08.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_08.setText(info.getKuChart()[6]);
			}

			if (info.getKuChart()[7].equals("0")) {
				holderKd.tv_kd_09.setText("9");
				holderKd.tv_kd_09.setTextColor(Color.WHITE);
				holderKd.tv_kd_09.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_09.setText(info.getKuChart()[7]);
			}

			if (info.getKuChart()[8].equals("0")) {
				holderKd.tv_kd_10.setText("10");
				holderKd.tv_kd_10.setTextColor(Color.WHITE);
				holderKd.tv_kd_10.setBackgroundResource(R.drawable.fb_ball_01);
			} else {
				holderKd.tv_kd_10.setText(info.getKuChart()[8]);
			}

		}

		return convertView;
	}

	/**
	 * Caches the issue view and the eleven cell views of a mode 0 row, so findViewById runs only
	 * when a row is first inflated.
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
	}

	/**
	 * Caches the issue view and the nine cell views of a mode 1 row; the field suffixes match the
	 * labels 2 to 10 that are shown.
	 */
	class HolderKdView {
		TextView tv_issue;
		TextView tv_kd_02;
		TextView tv_kd_03;
		TextView tv_kd_04;
		TextView tv_kd_05;
		TextView tv_kd_06;
		TextView tv_kd_07;
		TextView tv_kd_08;
		TextView tv_kd_09;
		TextView tv_kd_10;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list reach
	 * the adapter, though the view redraws only when notifyDataSetChanged is called.
	 */
	public void setdata(List<Syx5ChartInfo> list) {
		mlist = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Takes the full display width in pixels, reserves wid dp for the issue column and margins,
	 * and splits the rest across eleven columns with integer division. With a 1080 px screen at
	 * density 3, 67 dp is 201 px and (1080 - 201) / 11 gives 79.
	 */
	private void GetScreen(int wid) {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// The cast truncates the float from dip2px, so a fractional pixel is dropped before
		// subtracting.
		int reservedWidth = (int) dip2px(mContext, wid);
		width = (screenWidth - reservedWidth) / 11;
	}

	/**
	 * Same as GetScreen but over nine columns: at 1080 px and density 3, 65 dp is 195 px and (1080
	 * - 195) / 9 gives 98, with the remainder dropped.
	 */
	private void GetKdScreen(int wid) {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int reservedWidth = (int) dip2px(mContext, wid);
		width = (screenWidth - reservedWidth) / 9;
	}
	
	/**
	 * Converts density-independent pixels to pixels by multiplying by the display density, without
	 * rounding; at density 2.0, 67 gives 134.0.
	 */
	public static float dip2px(Context context, float value) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density * value;
	}
}
