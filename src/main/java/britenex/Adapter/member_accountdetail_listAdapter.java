/*
 * Binds each map in the supplied list to one member_accountdetail_item row showing pay type, time,
 * amount and the record's ID; these rows have no click handling. Views are inflated once and their
 * children cached in a ViewHolder tag for reuse.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class member_accountdetail_listAdapter extends BaseAdapter
{
	private List<Map<String, Object>> list = null;
	private LayoutInflater inflater = null;
	private ViewHolder holder = null;

	public member_accountdetail_listAdapter(Context context, List<Map<String, Object>> list)
	{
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
		// Returns the position, not the row map.
		return item;
	}

	@Override
	public long getItemId(int id)
	{

		return id;
	}

	public View getView(int position, View convertView, ViewGroup convertview)
	{

		if (convertView == null)
		{
			// A new row is inflated only when there is no recycled view; otherwise the cached
			// holder is taken from the tag.
			convertView = inflater.inflate(R.layout.member_accountdetail_item, null);
			holder = new ViewHolder();

			holder.PayType = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem_txt_play);
			holder.Time = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem_txt_time);
			holder.Money = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem_txt_money);
			holder.TradeNo = (TextView) convertView.findViewById(R.id.member_accountdetail_listitem_txt_tradeNo);

			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating with an empty string shows a missing PayType as "null" instead of
		// throwing; the other keys use toString and must be non-null.
		holder.PayType.setText(list.get(position).get("PayType") + "");
		holder.Time.setText(list.get(position).get("DateTime").toString());
		holder.Money.setText("￥" + list.get(position).get("Money").toString());
		// The field named as a trade number shows the record's ID value.
		holder.TradeNo.setText(list.get(position).get("ID").toString());

		return convertView;

	}

	class ViewHolder
	{
		TextView Money;
		TextView Time;
		TextView PayType;
		TextView TradeNo;
	}

}
