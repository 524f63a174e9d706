/*
 * Turns a list of maps into rows of two text views, one row per map, filled from its "title" and
 * "content" entries. Row views are recycled through a ViewHolder stored in each view's tag. The
 * adapter holds the caller's list itself, so later changes to it show only after
 * notifyDataSetChanged.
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
 * 彩票秘籍列表: each row shows its "title" (the lottery, e.g. [双色球]) and "content" (the tip's
 * name).
 */
public class cpmj_mainAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ViewHolder viewhoder;
	private List<Map<String, Object>> list = null;

	public cpmj_mainAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position number itself, not the map at that position.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params declared in the row's XML are
			// not applied.
			convertView = inflater.inflate(R.layout.cpmj_listview_item, null);
			viewhoder = new ViewHolder();
			viewhoder.title = (TextView) convertView.findViewById(R.id.cpmj_listviewItem_txt_title);
			viewhoder.content = (TextView) convertView.findViewById(R.id.cpmj_listviewItem_txt_content);
			convertView.setTag(viewhoder);
		} else {
			viewhoder = (ViewHolder) convertView.getTag();
		}
		// Every map must hold non-null "title" and "content" values, because toString is called on
		// both.
		viewhoder.title.setText(list.get(position).get("title").toString());
		viewhoder.content.setText(list.get(position).get("content").toString());
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView content;
	}
}
