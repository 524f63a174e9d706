/*
 * Supplies a grid of thirty number cells labelled 01 to 30. Each cell gets a miss value and a
 * hidden hot value from the first map of MissAndHot. The public RandomNumber array, set from
 * outside, lists zero-based positions to highlight. getView checks each position against it,
 * painting matches red with tag 1 and other cells grey with tag 0.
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

public class qlc_GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] SelectNumber=new String[30];
	/**
	 * Holds positions, not labels, so {0, 4} highlights "01" and "05".
	 */
	public int[] RandomNumber;
	private int flag=0;
	private List<Map<String, List<String>>> MissAndHot=new ArrayList<Map<String,List<String>>>();
	public qlc_GridViewAdapter(Context context,List<Map<String,List<String>>> MissAndHot){
		this.MissAndHot=MissAndHot;
		initNumber();
		inflater=LayoutInflater.from(context);
	}
	
	public void initNumber(){
		for (int i = 1; i <= SelectNumber.length; i++) 
		{ 
			// Numbers below 10 are zero-padded, so index 0 holds "01" and index 29 holds "30".
			SelectNumber[i-1]=i>=10?i+"":"0"+i; 
		}
	}
	public int getCount() {
		return SelectNumber.length;
	}

	public Object getItem(int position) { 
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		public TextView text;
		public TextView txt_yl;
		public TextView txt_rh;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.ball_grid_item, null);
			viewholder=new ViewHolder();
			viewholder.text=(TextView)convertView.findViewById(R.id.Init_ball);
			viewholder.txt_yl=(TextView)convertView.findViewById(R.id.ball_grid_item_yl);
			viewholder.txt_rh=(TextView)convertView.findViewById(R.id.ball_grid_item_rh);
			
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder)convertView.getTag();
		}			
		viewholder.text.setText(SelectNumber[position]);
		//Miss
		viewholder.txt_yl.setVisibility(View.VISIBLE);
		// The hot value is filled in below but kept hidden, so only the miss value shows.
		viewholder.txt_rh.setVisibility(View.GONE);
		// When data is present, the first map's "Miss" and "Hots" lists must each hold at least 30
		// entries, indexed by position.
		if(MissAndHot.size()>0){
			viewholder.txt_yl.setText(MissAndHot.get(0).get("Miss").get(position).toString());
			viewholder.txt_rh.setText(MissAndHot.get(0).get("Hots").get(position).toString());
		}
		if(RandomNumber!=null){
			// flag is a field, reset to 0 here before the scan and set to 1 on the first matching
			// position.
			flag=0;
			for(int i=0;i<RandomNumber.length;i++){
				if(position==RandomNumber[i]){
					flag=1;
					break;
				}
			}
		}
		if(flag==1){
			viewholder.text.setBackgroundResource(R.drawable.red);
			viewholder.text.setTag(1);
			viewholder.text.setTextColor(Color.rgb(255,255,255)); 
		}else{
			viewholder.text.setBackgroundResource(R.drawable.hui);
			viewholder.text.setTag(0);
			viewholder.text.setTextColor(Color.rgb(0,0,0));
		}		
		return convertView;
	}
}
