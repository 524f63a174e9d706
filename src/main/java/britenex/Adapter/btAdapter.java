/*
 * Feeds a list view with one row per entry of the static list gpBtjsq.list, showing seven figures
 * from each btjsqItem. The adapter keeps no copy of the data. getCount and getView read the shared
 * list on every call, so the list's current contents decide both the row count and what each row
 * shows. Rows are recycled through a ViewHolder stored in each row view's tag.
 */
package britenex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ActivityDialog.gpBtjsq;
import britenex.Model.btjsqItem;
import britenex.ydniu.R;

public class btAdapter extends BaseAdapter {

	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, so it carries no
	 * state from one row to the next.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;

	public btAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Logs the current size each time the list view asks for the count.
		Log.i("count", gpBtjsq.list.size() + "");
		return gpBtjsq.list.size();
	}

	@Override
	public Object getItem(int Item) {
		// Returns the position itself rather than the btjsqItem; the row data lives in
		// gpBtjsq.list.
		return Item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is fetched before any view work, so a position past the list's end throws
		// IndexOutOfBoundsException here.
		btjsqItem item = gpBtjsq.list.get(position);
		if (convertView == null) {
			// Inflating with a null parent means the row root's layout parameters are not applied
			// from the list view.
			convertView = inflater.inflate(R.layout.gp_btjsqlistview_item, null);
			holder = new ViewHolder();
			holder.txt_issueNumber = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_issueNumber);
			holder.txt_multiple = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_multiple);
			holder.txt_CurIssueInput = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_CurIssueInput);
			holder.txt_totalInput = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_totalInput);
			holder.txt_CurIssueIncome = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_CurIssueIncome);
			holder.txt_profitIncome = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_profitIncome);
			holder.txt_incomeRate = (TextView) convertView
					.findViewById(R.id.gp_bt_txt_incomeRate);
			// Storing the holder in the tag lets a recycled row skip all seven findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns each value into text, so a numeric field never reaches
		// the setText(int) overload, which treats its argument as a resource id.
		holder.txt_issueNumber.setText(item.issueNumber + "");
		holder.txt_multiple.setText(item.multiple + "");
		holder.txt_CurIssueInput.setText(item.CurIssueInput + "");
		holder.txt_totalInput.setText(item.totalInput + "");
		holder.txt_CurIssueIncome.setText(item.CurIssueIncome + "");
		holder.txt_profitIncome.setText(item.profitIncome + "");
		// The rate gets a percent sign appended, e.g. 12.5 is shown as "12.5%".
		holder.txt_incomeRate.setText(item.incomeRate + "%");
		return convertView;
	}

	class ViewHolder {
		TextView txt_issueNumber;
		TextView txt_multiple;
		TextView txt_CurIssueInput;
		TextView txt_totalInput;
		TextView txt_CurIssueIncome;
		TextView txt_profitIncome;
		TextView txt_incomeRate;
	}

}
