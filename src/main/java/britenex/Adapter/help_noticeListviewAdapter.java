/*
 * Turns a list of maps into notice rows with type, title and time text views. Row views are
 * recycled through a ViewHolder kept in each view's tag. The type label comes from whichever of
 * two keys the map carries, so one adapter serves both kinds of list.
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

/**
 * 公告/优惠列表: each row shows Title, DateTime and its type, read from "TypeName" (最新优惠)
 * or, when absent, "NewType" (活动公告).
 */
public class help_noticeListviewAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ViewHolder viewhoder;
	private List<Map<String, Object>> list = null;

	public help_noticeListviewAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position number, not the map.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_notice_item, null);
			viewhoder = new ViewHolder();
			viewhoder.type = (TextView) convertView.findViewById(R.id.help_notice_item_txt_type);
			viewhoder.title = (TextView) convertView.findViewById(R.id.help_notice_item_txt_title);
			viewhoder.time = (TextView) convertView.findViewById(R.id.help_notice_item_txt_time);
			convertView.setTag(viewhoder);
		} else {
			viewhoder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// containsKey decides which key is used. A TypeName key holding null therefore shows
		// "[null]" instead of falling back to NewType, and a map with neither key also shows
		// "[null]".
		Object type = map.containsKey("TypeName") ? map.get("TypeName") : map.get("NewType");
		viewhoder.type.setText("[" + type + "]");
		// Title and DateTime must be non-null in every map, or toString throws a
		// NullPointerException.
		viewhoder.title.setText(map.get("Title").toString());
		viewhoder.time.setText(map.get("DateTime").toString());
		return convertView;
	}

	class ViewHolder {
		public TextView type;
		public TextView title;
		public TextView time;
	}
}
