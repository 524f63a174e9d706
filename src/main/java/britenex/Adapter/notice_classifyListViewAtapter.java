/*
 * Shows a list of draw results in notice_classifylist rows, each result a map read for Name,
 * EndTime and WinLotteryNumber. mlist is a snapshot of the caller's list, taken in the constructor
 * and again at each updataNotify. Changes the caller makes to its own list are not shown until
 * updataNotify runs. getView caches the three TextViews in a ViewHolder tag and rebinds them by
 * position.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class notice_classifyListViewAtapter extends BaseAdapter{   
	private	 List<Map<String, Object>>	 mlist; 
	public  Context context;
	public LayoutInflater inflater=null;
	public notice_classifyListViewAtapter(Context context,List<Map<String, Object>> plist  ) {   
		this.context=context;
		this.mlist=new ArrayList<Map<String, Object>>(plist);
		inflater =LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {   
		return mlist.size();
	}
	
	@Override
	public Object getItem(int item) {
		return item;
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Copies the caller's list, which its tasks fill off the UI thread, then redraws.
	 */
	public void updataNotify(List<Map<String, Object>> plist)
	{
		this.mlist=new ArrayList<Map<String, Object>>(plist);
		notifyDataSetChanged();
	}
	
	private ViewHolder holder;
	@Override
	public View getView(final int position, View convertview, final ViewGroup parent) {	
		if (convertview == null) {
			convertview =inflater.inflate(R.layout.notice_classifylist, null);
			holder=new ViewHolder();
			
			 holder.issue=(TextView) convertview.findViewById(R.id.notice_classifylist_txt_issue);
			 holder.time=(TextView) convertview.findViewById(R.id.notice_classifylist_txt_time);
			 holder.number=(TextView) convertview.findViewById(R.id.notice_classifylist_txt_number);
			 convertview.setTag(holder);
		} else {   
			holder =(ViewHolder) convertview.getTag();
		}  
		// Concatenating with an empty string turns a missing or null value into the text "null"
		// instead of throwing.
		holder.issue.setText(""+mlist.get(position).get("Name"));
		// Drops the last three characters of EndTime; for example, a 16-character value shows its
		// first 13. A null EndTime, or one shorter than three characters, throws.
		holder.time.setText(mlist.get(position).get("EndTime").toString().substring(0, mlist.get(position).get("EndTime").toString().length()-3));
		holder.number.setText(""+mlist.get(position).get("WinLotteryNumber"));
		return convertview;
	}

	class ViewHolder
	{
		TextView issue;
		TextView time;
		TextView number;
	}
}
