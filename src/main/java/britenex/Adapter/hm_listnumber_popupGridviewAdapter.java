/*
 * Supplies 13 fixed lottery-type labels to a popup grid. The cell whose index equals the position
 * given to the constructor gets the tcbtnbg1 background, and every other cell gets tcbtnbg.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class hm_listnumber_popupGridviewAdapter extends BaseAdapter {
	/**
	 * The index of each label is the position the grid reports, so reordering this array changes
	 * which choice each position means.
	 */
	String	title[]={"全部","竞彩足球","竞彩篮球","双色球","大乐透","排列3","排列5","福彩3D","足彩胜负","任选九场","北京单场","普通足球","七乐彩"};
	private LayoutInflater inflater;
	private int myPosition;
	
	public hm_listnumber_popupGridviewAdapter(Context context,int position){
		this.myPosition=position;
		this.inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return title.length;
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
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.hm_listnumber_popup_gridviewitem, null);
			holder.title=(TextView) convertView.findViewById(R.id.hm_listnumber_txt_gridviewitem);
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();
		// Both branches set a background because a recycled cell may still carry the highlight
		// from its earlier position.
		if(myPosition==position)
			holder.title.setBackgroundResource(R.drawable.tcbtnbg1);
		else
			holder.title.setBackgroundResource(R.drawable.tcbtnbg);	
		holder.title.setText(title[position]);
		return convertView;
	}
	class ViewHolder{
		public TextView  title;
	}

}
