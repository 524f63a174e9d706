/*
 * Shows the 33 red balls, "01" to "33", in the same kind of grid as the blue balls. A cell whose
 * zero-based position is in RandomNumber is drawn in red with white text and tagged 1. Every other
 * cell is drawn grey with black text and tagged 0. Callers assign RandomNumber and then refresh
 * the grid to change the highlights.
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

public class ssq_RedGridViewAdapter extends BaseAdapter {

	// 初始化填充数字的后台数据
	private String[] SelectNumber = new String[33];

	/**
	 * Zero-based positions to highlight, e.g. 32 marks "33"; it stays null until a caller assigns
	 * it.
	 */
	public int[] RandomNumber = null;

	// 设置一个标识
	private int flag = 0;

	// 实例赋值
	private LayoutInflater inflater;

	public ssq_RedGridViewAdapter(Context con) {
		initNumber();
		inflater = LayoutInflater.from(con);
	}

	// 初始化数字
	public void initNumber() {
		// Numbers 1 to 9 are padded with a zero, so the grid reads "01" through "33".
		for (int i = 1; i <= this.SelectNumber.length; i++)

			SelectNumber[i - 1] = i >= 10 ? i + "" : "0" + i;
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
			// Looked up from the shared ball layout; getView here sets only the ball text.
			viewholder.txt_yl = (TextView) convertView
					.findViewById(R.id.ball_grid_item_yl);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		viewholder.text.setText(SelectNumber[position]);

		if (RandomNumber != null) {

			// flag is cleared and then set to 1 only if this position appears in RandomNumber.
			flag = 0;

			for (int i = 0; i < RandomNumber.length; i++) {

				if (position == RandomNumber[i]) {
					flag = 1;
					break;
				}

			}

		}

		if (flag == 1) {

			viewholder.text.setBackgroundResource(R.drawable.red);
			// Tag 1 marks a red pick, distinct from the 3 used for blue picks and the 0 of
			// unpicked cells.
			viewholder.text.setTag(1);
			viewholder.text.setTextColor(Color.rgb(255, 255, 255));

		} else {

			viewholder.text.setBackgroundResource(R.drawable.hui);
			viewholder.text.setTag(0);
			viewholder.text.setTextColor(Color.rgb(0, 0, 0));
		}

		return convertView;
	}

	class ViewHolder {
		public TextView text;
		public TextView txt_yl;
	}

}
