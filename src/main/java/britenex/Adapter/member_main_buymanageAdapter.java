/*
 * Supplies three purchase-record entries to a grid. Each cell is a TextView whose background comes
 * from img and whose text comes from Text at the same position. getView inflates
 * member_main_gridviewitem only for new cells, keeps the two TextViews in a VoldHolder tag, and
 * rebinds both on every call, so a recycled cell never keeps a stale entry.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

/**
 * Fixed grid of three purchase entries. img and Text are parallel arrays and must stay the same
 * length, since getCount reads only img.
 */
public class member_main_buymanageAdapter extends BaseAdapter{   
	//把图片全部定义在一个数组里
	private int[] img={R.drawable.member_selector_betrecord,R.drawable.member_selector_chaserecord,R.drawable.member_selector_prizerecord};
	
	private int[] Text ={R.string.member_main_string_buymanage_1,R.string.member_main_string_buymanage_2,R.string.member_main_string_buymanage_3};
	
	private LayoutInflater inflater=null;
	
	
	public  member_main_buymanageAdapter(Context context) {   
		inflater =LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {   
		return img.length;
	}
	
	@Override
	public Object getItem(int item) {
		// Returns the position as a boxed Integer, since no separate item objects exist.
		return item;
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	private VoldHolder holder;
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {	
		if (convertView == null) {
			convertView =inflater.inflate(R.layout.member_main_gridviewitem, null);
			holder=new VoldHolder();
			
			 holder.img=(TextView) convertView.findViewById(R.id.member_main_txt_img);
			 holder.text=(TextView) convertView.findViewById(R.id.member_main_txt_Text);
			 convertView.setTag(holder);
		} else {   
			 holder =(VoldHolder) convertView.getTag();
		}  
		// position runs from 0 to getCount() - 1, which is 0 to 2 here, and indexes both arrays
		// directly.
		holder.img.setBackgroundResource(img[position]);
		holder.text.setText(Text[position]);
		return convertView;
	}
	
	class VoldHolder
	{
		TextView img;
		TextView text;
 	}
}
