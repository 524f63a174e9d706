/*
 * Binds a four-column table of lottery numbers with miss, maximum miss and cost figures, read from
 * maps keyed "LotNumber", "Miss", "MaxMiss" and "Cost". The first map is drawn as the header row:
 * black, 12sp and bold. Every other row is 14sp and not bold, with a blue number and dark grey
 * figures. The list is kept by reference, so the count and content follow the caller's list.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.Map;

public class gp_ylAdapter extends BaseAdapter {

	/**
	 * Row 0 must carry the header labels under the same four keys, since it is bound like a data
	 * row.
	 */
	private ArrayList<Map<String,Object>> list;
	private LayoutInflater inflater;
	/**
	 * Holder of the row just bound, reassigned on each call.
	 */
	private ViewHolder holder;
	
	
	public gp_ylAdapter(Context context,ArrayList<Map<String,Object>> list){
		this.list=list;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.gp_yllistview_item, null);
			holder=new ViewHolder();
			holder.txt_lotNumber=(TextView)convertView.findViewById(R.id.gp_yl_txt_lotteryNumber);
			holder.txt_miss=(TextView)convertView.findViewById(R.id.gp_yl_txt_miss);
			holder.txt_MaxMiss=(TextView)convertView.findViewById(R.id.gp_yl_txt_maxMiss);
			holder.txt_cost=(TextView)convertView.findViewById(R.id.gp_yl_txt_cost);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// 第一行为表头
		if(position==0){
			
			holder.txt_lotNumber.setTextColor(Color.BLACK);
			holder.txt_miss.setTextColor(Color.BLACK);
			holder.txt_MaxMiss.setTextColor(Color.BLACK);
			holder.txt_cost.setTextColor(Color.BLACK);
			
			// setTextSize(float) takes scaled pixels, so 12 here and 14 below follow the user's
			// font scale.
			holder.txt_lotNumber.setTextSize(12);
			holder.txt_miss.setTextSize(12);
			holder.txt_MaxMiss.setTextSize(12);
			holder.txt_cost.setTextSize(12);


			// getPaint returns the view's own paint, so fake bold set here stays on the view until
			// it is changed.
			TextPaint tp = holder.txt_lotNumber.getPaint();
			tp.setFakeBoldText(true);
			tp = holder.txt_miss.getPaint();
			tp.setFakeBoldText(true);
			tp = holder.txt_MaxMiss.getPaint();
			tp.setFakeBoldText(true);
			tp = holder.txt_cost.getPaint();
			tp.setFakeBoldText(true);

		}else{
			// Both branches set size, colour and boldness on all four columns, because a recycled
			// view may last have been the header; without these resets a data row could keep the
			// bold black header style.
			holder.txt_lotNumber.setTextSize(14);
			holder.txt_miss.setTextSize(14);
			holder.txt_MaxMiss.setTextSize(14);
			holder.txt_cost.setTextSize(14);
			
			holder.txt_lotNumber.setTextColor(Color.BLUE);
			holder.txt_miss.setTextColor(Color.rgb(53, 72, 66));
			holder.txt_MaxMiss.setTextColor(Color.rgb(53, 72, 66));
			holder.txt_cost.setTextColor(Color.rgb(53, 72, 66));


			TextPaint tp = holder.txt_lotNumber.getPaint();
			tp.setFakeBoldText(false);
			tp = holder.txt_miss.getPaint();
			tp.setFakeBoldText(false);
			tp = holder.txt_MaxMiss.getPaint();
			tp.setFakeBoldText(false);
			tp = holder.txt_cost.getPaint();
			tp.setFakeBoldText(false);
		}
		
		// A missing key yields null, and toString then throws NullPointerException.
		holder.txt_lotNumber.setText(list.get(position).get("LotNumber").toString());
		holder.txt_miss.setText(list.get(position).get("Miss").toString());
		holder.txt_MaxMiss.setText(list.get(position).get("MaxMiss").toString());
		holder.txt_cost.setText(list.get(position).get("Cost").toString());

		return convertView;
	}

	class ViewHolder{
		TextView txt_lotNumber;
		TextView txt_miss;
		TextView txt_MaxMiss;
		TextView txt_cost;
		
	}
	
}
