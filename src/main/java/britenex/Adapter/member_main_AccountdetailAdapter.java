/*
 * Supplies a fixed grid of four account entries. Each cell is a TextView whose background is a
 * drawable from img and whose text is the string resource from Text at the same index. getView
 * inflates member_main_gridviewitem only for new cells, caches the two TextViews in a VoldHolder
 * tag, and rebinds both by position.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class member_main_AccountdetailAdapter extends BaseAdapter{   
	//把图片全部定义在一个数组里
	private int[] img={R.drawable.member_selector_accountdetail,R.drawable.member_selector_accountpay,R.drawable.member_selector_accountdrawings,R.drawable.member_selector_kf};

	/**
	 * Parallel to img: getCount reads only img.length, so Text must have at least as many entries,
	 * or getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] Text ={R.string.member_main_string_detail_1,R.string.member_main_string_detail_2,R.string.member_main_string_detail_3,
			R.string.member_main_string_detail_kf};
	private LayoutInflater inflater=null;
	
	
	public  member_main_AccountdetailAdapter(Context context) {   
		inflater =LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {   
		return img.length;
	}
	
	@Override
	public Object getItem(int item) {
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
			
			 // The icon cell is a TextView, so the image is set as its background rather than
			 // through an ImageView.
			 holder.img=(TextView) convertView.findViewById(R.id.member_main_txt_img);
			 holder.text=(TextView) convertView.findViewById(R.id.member_main_txt_Text);
			 convertView.setTag(holder);
		} else {   
			 holder =(VoldHolder) convertView.getTag();
		}  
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
