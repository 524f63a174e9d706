/*
 * Turns each map in the supplied list into one row of the member_accountdetail_item1 layout,
 * showing fee, time, amount, status and memo. A row whose Result equals "申请状态" gets an enabled
 * cancel label. Tapping it sends a broadcast carrying that row's ID and position, and whichever
 * receiver is registered for that action performs the cancellation. Other rows show the label
 * greyed out and disabled.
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

import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

/**
 * 历史出款记录页面，加载适配器
 * @ClassName: member_accountdetail1_listAdapter
 * @PackAge britenex.Adapter
 */
public class member_accountdetail1_listAdapter extends BaseAdapter
{
	private List<Map<String, Object>> list = null;
	private LayoutInflater inflater = null;
	/**
	 * Holds the row currently being bound; it is reassigned on every getView call, so it is only
	 * meaningful inside that call.
	 */
	private ViewHolder holder = null;
	private Context context;

	public member_accountdetail1_listAdapter(Context context, List<Map<String, Object>> list)
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{

		return list.size();
	}

	@Override
	public Object getItem(int item)
	{
		// Returns the position itself, not the row's map, so callers get an index back.
		return item;
	}

	@Override
	public long getItemId(int id)
	{
		return id;
	}

	// 创建view
	public View getView(final int position, View convertView, ViewGroup convertview)
	{
		// A fresh view is inflated and its child views cached in a ViewHolder stored as its tag; a
		// recycled view reuses that tag and skips the repeated findViewById lookups.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.member_accountdetail_item1, null);
			holder = new ViewHolder();

			holder.Fees = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_Fees);
			holder.Time = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_time);
			holder.Money = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_money);
			holder.State = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_state);
			holder.Cancelapply = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_Cancelapplay);
			holder.Memo = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem1_txt_Memo);
			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Every key read here must be present with a non-null value, because toString is called on
		// it directly.
		holder.Fees.setText("￥" + list.get(position).get("FormalitiesFees").toString());
		holder.Time.setText(list.get(position).get("DateTime").toString());
		holder.Money.setText("￥" + list.get(position).get("Money").toString());
		holder.State.setText(list.get(position).get("Result").toString());
		holder.Memo.setText("备注：" + list.get(position).get("Memo").toString());

		if (list.get(position).get("Result").toString().equals("申请状态"))
		{// 判断状态是否为"申请"，状态如果是申请中，才能取消该记录
			holder.Cancelapply.setEnabled(true);
			holder.Cancelapply.setTextColor(Color.rgb(0, 0, 0));
			holder.Cancelapply.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// ID must be a numeric string, or Long.parseLong throws when the label is
					// tapped; position is the one captured by this bind call.
					bundle.putLong("ID", Long.parseLong(list.get(position).get("ID").toString()));
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					intent.setAction("member_AcountDetail_Borast");
					// A receiver must register for the action "member_AcountDetail_Borast" to act
					// on this request.
					context.sendBroadcast(intent);
				}
			});
		} else
		{
			holder.Cancelapply.setEnabled(false);
			// The label is greyed out with RGB 181,181,181 to show that cancelling is unavailable.
			holder.Cancelapply.setTextColor(Color.rgb(181, 181, 181));
		}
		return convertView;

	}

	class ViewHolder
	{
		TextView Money;
		TextView Time;
		TextView State;
		TextView Cancelapply;
		TextView Fees;
		TextView Memo;
	}

}
