/*
 * Binds the tasks of one chase-number plan to list rows, each task a map with IsuseName, Multiple,
 * Money, QuashStatus, ID and SchemeID, and gives each row two action labels. The QuashStatus text
 * picks the row's mode. 进行中 enables only the cancel label, which broadcasts the task ID and row
 * position under an action string. 已成功 enables only the check label, which opens
 * Member_BetRecrodDetail1 with the SchemeID. Any other status disables both labels, and views are
 * cached in a ViewHolder tag.
 */
package britenex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.MemberCenter.Member_BetRecrodDetail1;
import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class member_chasenumberDetailAdapter extends BaseAdapter{   
	
	private LayoutInflater inflater;
	private List<Map<String, Object>> list;
	/**
	 * Kept so the click handlers can send the broadcast and start the detail activity.
	 */
	private Context context;
	
	public member_chasenumberDetailAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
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
	private ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {	
		if (convertView == null) {
			convertView =inflater.inflate(R.layout.member_chasenumber_detail_item, null);
			holder=new ViewHolder();
			
			holder.txt_IsuseName = (TextView)convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_IsuseName);
			holder.txt_QuashStatus = (TextView)convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_QuashStatus);
			holder.txt_Money = (TextView)convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_Money);
			holder.txt_Multiple = (TextView)convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_Multiple);
			holder.txt_CheckScheme= (TextView) convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_checkScheme);
			holder.txt_CancelIssue= (TextView) convertView.findViewById(R.id.member_chasenumberDetail_listitem_txt_CancelIssue);
			
			convertView.setTag(holder);
		} else {   
			
			holder =(ViewHolder) convertView.getTag();
		}
		holder.txt_IsuseName.setText(list.get(position).get("IsuseName").toString());
		holder.txt_Multiple.setText(list.get(position).get("Multiple").toString());
		holder.txt_Money.setText("￥"+list.get(position).get("Money").toString());
		holder.txt_QuashStatus.setText(list.get(position).get("QuashStatus").toString());
		
		// The enabled label gets a new listener on each bind, so its captured position matches the
		// current row. A recycled view may still carry a listener from an earlier row on the other
		// label, and disabling that label is what stops it, since disabled views do not perform
		// clicks.
		if(list.get(position).get("QuashStatus").toString().equals("进行中"))
		{
			holder.txt_CheckScheme.setEnabled(false);
			holder.txt_CancelIssue.setEnabled(true);
			// Grey marks the disabled label and near-black marks the enabled one.
			holder.txt_CheckScheme.setTextColor(Color.rgb(181, 181, 181));
			holder.txt_CancelIssue.setTextColor(Color.rgb(3, 19, 19));
			holder.txt_CancelIssue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// ID is parsed only when the label is clicked, so a non-numeric value throws
					// NumberFormatException inside the handler.
					bundle.putLong("ChaseTaskID", Long.parseLong(list.get(position).get("ID").toString()));
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					intent.setAction("Member_ChaseNumberDetail_Borast");
					context.sendBroadcast(intent);
				}
			});
		}
		else if(list.get(position).get("QuashStatus").toString().equals("已成功"))
		{
			holder.txt_CancelIssue.setEnabled(false);
			holder.txt_CancelIssue.setTextColor(Color.rgb(181, 181, 181));
			holder.txt_CheckScheme.setEnabled(true);
			holder.txt_CheckScheme.setTextColor(Color.rgb(3, 19, 19));
			holder.txt_CheckScheme.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent   intent   =   new Intent(context,   Member_BetRecrodDetail1.class); 
					intent.putExtra("SchemeID", list.get(position).get("SchemeID").toString());
					context.startActivity(intent);
				}
			});
		}
		else
		{
			// Any status other than the two above, including unknown text, leaves both labels
			// greyed out and disabled.
			holder.txt_CancelIssue.setEnabled(false);
			holder.txt_CancelIssue.setTextColor(Color.rgb(181, 181, 181));
			holder.txt_CheckScheme.setEnabled(false);
			holder.txt_CheckScheme.setTextColor(Color.rgb(181, 181, 181));
		}
		
		return convertView;
		
	}

	class ViewHolder
	{
		TextView txt_IsuseName;
		TextView txt_Multiple;
		TextView txt_Money;
		TextView txt_QuashStatus;
		TextView txt_CheckScheme;
		TextView txt_CancelIssue;
		TextView txt_SchemeID;
	}
}
