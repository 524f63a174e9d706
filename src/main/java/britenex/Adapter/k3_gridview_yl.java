/*
 * Fills a fixed six-cell grid with omission figures for one K3 play type, read from a map of flat
 * string arrays that the caller passes in. The constructor stores the inflater, the map and the
 * play type, and the play type picks one map key in getView. Each cell reads a fixed-width row
 * from that array, starting at position times the row width. Cells are inflated from
 * k3_girdview_yl and reuse a holder of four TextViews kept in the view's tag.
 */
package britenex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.HashMap;

/**
 * 快三遗漏数据GridViewAdapter
 */
public class k3_gridview_yl extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] SelectNumber = null;
	private int PlayFlag = 0;
	/**
	 * Keyed by names such as "JbM3Hz"; each value is a flat array of rows whose width depends on
	 * the key. The constructor stores the caller's map itself.
	 */
	private HashMap<String, String[]> map_yl;

	public k3_gridview_yl(Context context,int playmethods,HashMap map_yl) {

		this.inflater = LayoutInflater.from(context);
		this.map_yl=map_yl;
		this.PlayFlag =playmethods;
		this.initNumber();
	}

	/**
	 * 初始化
	 */

	public void initNumber(){
		// Labels "3" through "8".
		SelectNumber=new String[6];
		for(int i=0;i<6;i++){
			SelectNumber[i]=(3+i)+"";
		}

	}
	@Override
	public int getCount() {

		// Always six cells, whatever the map holds, so each array read below must contain six full
		// rows.
		return 6;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if (view == null) {

			view = inflater.inflate(R.layout.k3_girdview_yl, null);
			viewholder = new ViewHolder();
			viewholder.text =(TextView)view.findViewById(R.id.k3_gridview_yl_number);
			viewholder.text2 =(TextView)view.findViewById(R.id.k3_gridview_yl_max);
			viewholder.text3 =(TextView)view.findViewById(R.id.k3_gridview_yl_current);
			viewholder.text4 =(TextView)view.findViewById(R.id.k3_gridview_yl_values);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// With an empty map, or a play type that has no branch, the texts stay as inflated or, on
		// a reused view, as they were last bound.
		if(!map_yl.isEmpty()&&map_yl.size()>0){
			if (PlayFlag==R.string.k3_hz){
					// Rows are four wide: number, current omission, max omission and value.
					// Position 2 reads indices 8 to 11.
					viewholder.text.setText(map_yl.get("JbM3Hz")[position*4]);
				viewholder.text3.setText("当前遗漏:"+map_yl.get("JbM3Hz")[position*4+1]);
				viewholder.text2.setText("最大遗漏:"+map_yl.get("JbM3Hz")[position*4+2]);
				viewholder.text4.setText("投资价值:"+map_yl.get("JbM3Hz")[position*4+3]);
			}else if (PlayFlag==R.string.k3_2thdx){
				// Six-wide rows whose first three entries are joined into the number. Position 1
				// reads 6 to 11, with 9, 10 and 11 as the current, max and value figures.
				viewholder.text.setText(map_yl.get("T2Dx")[position*6]+
						map_yl.get("T2Dx")[position*6+1]+
						map_yl.get("T2Dx")[position*6+2]);
				viewholder.text3.setText("当前遗漏:"+map_yl.get("T2Dx")[position*6+3]);
				viewholder.text2.setText("最大遗漏:"+map_yl.get("T2Dx")[position*6+4]);
				viewholder.text4.setText("投资价值:"+map_yl.get("T2Dx")[position*6+5]);
			}else if (PlayFlag==R.string.k3_3bth){
				viewholder.text.setText(map_yl.get("Bt3Dx")[position*6]+
						map_yl.get("Bt3Dx")[position*6+1]+
						map_yl.get("Bt3Dx")[position*6+2]);
				viewholder.text3.setText("当前遗漏:"+map_yl.get("Bt3Dx")[position*6+3]);
				viewholder.text2.setText("最大遗漏:"+map_yl.get("Bt3Dx")[position*6+4]);
				viewholder.text4.setText("投资价值:"+map_yl.get("Bt3Dx")[position*6+5]);
			}else if (PlayFlag==R.string.k3_3thdx){
				viewholder.text.setText(map_yl.get("JbM3Tdx")[position*6]+
						map_yl.get("JbM3Tdx")[position*6+1]+
						map_yl.get("JbM3Tdx")[position*6+2]);
				viewholder.text3.setText("当前遗漏:"+map_yl.get("JbM3Tdx")[position*6+3]);
				viewholder.text2.setText("最大遗漏:"+map_yl.get("JbM3Tdx")[position*6+4]);
				viewholder.text4.setText("投资价值:"+map_yl.get("JbM3Tdx")[position*6+5]);
			}else if (PlayFlag==R.string.k3_2thfx) {
				// Five-wide rows: two digits followed by "*", then the current, max and value
				// figures.
				viewholder.text.setText(map_yl.get("T2Fx")[position * 5] + map_yl.get("T2Fx")[position * 5 + 1]+"*");
				viewholder.text3.setText("当前遗漏:" + map_yl.get("T2Fx")[position * 5 + 2]);
				viewholder.text2.setText("最大遗漏:" + map_yl.get("T2Fx")[position * 5 + 3]);
				viewholder.text4.setText("投资价值:" + map_yl.get("T2Fx")[position * 5 + 4]);
			}else if (PlayFlag==R.string.k3_2bth) {
				Log.i("--postiotn",position+"");
				// Five-wide rows whose two numbers are joined by a comma.
				viewholder.text.setText(map_yl.get("Bt2")[position * 5] + "," + map_yl.get("Bt2")[position * 5 + 1]);
				viewholder.text3.setText("当前遗漏:" + map_yl.get("Bt2")[position * 5 + 2]);
				viewholder.text2.setText("最大遗漏:" + map_yl.get("Bt2")[position * 5 + 3]);
				viewholder.text4.setText("投资价值:" + map_yl.get("Bt2")[position * 5 + 4]);
			}
		}
		// Resets the tag on every bind, so a reused view does not carry an earlier value.
		viewholder.text.setTag(0);
		return view;
	}
	
	class ViewHolder {
		public TextView text;
		public TextView text2;
		public TextView text3;
		public TextView text4;
	}


}
