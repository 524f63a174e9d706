/*
 * Supplies a grid of ten cells showing the digits 0 to 9, filled once by initNumber from the
 * constructor. getView resets each cell to the unselected look every time it is bound.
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

public class pl3_GridViewAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private String[] SelectNumber=new String[10];
	public pl3_GridViewAdapter(Context context){
		initNumber();
		inflater=LayoutInflater.from(context);
	}
	public void initNumber(){ 
		for (int i = 0; i < SelectNumber.length; i++) 
		{ 
			// Index and label match, so cell 3 shows "3".
			SelectNumber[i]=i+""; 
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
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.ball_grid_item, null);
			viewholder=new ViewHolder();
			viewholder.text=(TextView)convertView.findViewById(R.id.Init_ball);
			viewholder.txt_yl=(TextView)convertView.findViewById(R.id.ball_grid_item_yl); 
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder)convertView.getTag();
		}			
		viewholder.text.setText(SelectNumber[position]);
		viewholder.text.setBackgroundResource(R.drawable.hui);
		// Tag 0, the grey background and the black text together mark the cell unselected. All
		// three are reset on every bind, whether the view is fresh or recycled.
		viewholder.text.setTag(0);
		viewholder.text.setTextColor(Color.rgb(0,0,0));
		return convertView;
	}
}
