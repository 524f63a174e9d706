/*
 * Lays out the eleven numbers "1" to "11" in a grid, each cell drawn grey with tag 0. Under each
 * number it shows two statistics from the first map in MissAndHot: the "Miss" list and the "Hots"
 * list, both indexed by grid position. The PlayFlag given at construction decides whether those
 * statistic lines appear; for 8 or 10 they are hidden. The caller supplies both the list and the
 * flag, and this class only reads them.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：11选5单机的号码排列
 */
public class syydj_GridViewAdapter extends BaseAdapter {

	// 初始化填充数字的后台数据
	private String[] SelectNumber = null;

	/**
	 * Only the first map is read, and its "Miss" and "Hots" lists need at least 11 entries, since
	 * getView indexes them by positions 0 to 10.
	 */
	private List<Map<String, List<String>>> MissAndHot = new ArrayList<Map<String, List<String>>>();

	private int PlayFlag = 0;
	// 实例赋值
	private LayoutInflater inflater;

	public syydj_GridViewAdapter(Context con,
			List<Map<String, List<String>>> MH, int PlayFlag) {
		// The array must exist before initNumber fills it.
		SelectNumber = new String[11];
		MissAndHot = MH;
		initNumber();
		inflater = LayoutInflater.from(con);
		this.PlayFlag = PlayFlag;
	}

	// 初始化数字
	public void initNumber() {
		// Unlike the ball grids, there is no zero padding: labels run "1" to "11".
		for (int i = 0; i < this.SelectNumber.length; i++)
			SelectNumber[i] = (i + 1) + "";

	}

	// 功能：正式绑定数据到控件上
	@Override
	public int getCount() {
		return SelectNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 注册布局文件并赋值
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ball_grid_item, null);
			viewholder = new ViewHolder();
			viewholder.text = (TextView) convertView
					.findViewById(R.id.Init_ball);
			viewholder.txt_yl = (TextView) convertView
					.findViewById(R.id.ball_grid_item_yl);
			viewholder.txt_rh = (TextView) convertView
					.findViewById(R.id.ball_grid_item_rh);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		viewholder.text.setText(SelectNumber[position]);

		// Every bind resets the cell to grey with tag 0, so a recycled cell never keeps a selected
		// look.
		viewholder.text
				.setBackgroundResource(R.drawable.hui);
		viewholder.text.setTag(0);
		viewholder.text.setTextColor(Color.rgb(0, 0, 0));

		// Play types 8 and 10 hide both statistic lines; any other value shows them.
		if (PlayFlag == 8 || PlayFlag == 10) {
			viewholder.txt_yl.setVisibility(View.GONE);
			viewholder.txt_rh.setVisibility(View.GONE);
		} else {

			viewholder.txt_yl.setVisibility(View.VISIBLE);
			viewholder.txt_rh.setVisibility(View.VISIBLE);
			// When MissAndHot is empty, the statistic texts are left as they are.
			if (MissAndHot.size() > 0)

			{
				viewholder.txt_yl.setText(MissAndHot.get(0).get("Miss")
						.get(position).toString());
				viewholder.txt_rh.setText(MissAndHot.get(0).get("Hots")
						.get(position).toString());
			}
		}

		return convertView;
	}

	class ViewHolder {
		public TextView text;
		public TextView txt_yl;
		public TextView txt_rh;
	}
}
