/*
 * Shows each map in the supplied list as a row with a logo chosen by position, a user name, a
 * level and a description. The list is held by reference, and every bind reads the keys UserName,
 * Level and Description.
 */
package britenex.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.myClass.HtmlHelp;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.Map;

public class zjtj_mainAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ViewHolder viewhoder;
	private ArrayList<Map<String, Object>> list = null;

	public zjtj_mainAdapter(Context context, ArrayList<Map<String, Object>> prizeList){
		this.list = prizeList;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Reads the held list on each call; the adapter keeps no copy.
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
			convertView=inflater.inflate(R.layout.zjtj_main_list_item, null);
			viewhoder=new ViewHolder();
			viewhoder.img_logo = (ImageView) convertView.findViewById(R.id.zjtj_main_img_logo);
			viewhoder.txt_userName = (TextView) convertView.findViewById(R.id.zjtj_main_txt_userName);
			viewhoder.txt_level = (TextView) convertView.findViewById(R.id.zjtj_main_txt_level);
			viewhoder.txt_content = (TextView) convertView.findViewById(R.id.zjtj_main_txt_content);
			convertView.setTag(viewhoder);
		}else{
			viewhoder=(ViewHolder) convertView.getTag();
		}
		
		//设置logo图片
		if (position % 2 == 0)
			viewhoder.img_logo.setBackgroundResource(R.drawable.zj2);
		else if (position % 3 == 0)
			viewhoder.img_logo.setBackgroundResource(R.drawable.zj3);
		else if (position % 5 == 0)
			viewhoder.img_logo.setBackgroundResource(R.drawable.zj5);
		else
			viewhoder.img_logo.setBackgroundResource(0);
		
		// The logo chosen above tests 2, then 3, then 5. Position 6 gets zj2, 9 and 15 get zj3, 25
		// gets zj5, and 7 gets resource 0, which clears any logo a recycled row carried.
		viewhoder.txt_userName.setText(list.get(position).get("UserName").toString());
		// The Level value goes through HtmlHelp.setStrColor with "red" and is appended after the
		// label. Html.fromHtml then parses the result, so any markup it returns is rendered as
		// styled text.
		viewhoder.txt_level.setText(Html.fromHtml("等级:"+ HtmlHelp.setStrColor(list.get(position).get("Level").toString(),"red")));
		viewhoder.txt_content.setText(list.get(position).get("Description").toString());
		return convertView;
	}
	
	private class ViewHolder{	
		ImageView img_logo;
		TextView txt_userName;
		TextView txt_level;
		TextView txt_content;
	}

}
