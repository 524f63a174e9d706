/*
 * Turns a list of maps into rows showing a title, an author and a time. Row views are recycled
 * through a ViewHolder kept in each view's tag. The caller can swap in a new backing list with
 * reRefreshAdapter, which tells the attached list view to redraw from the new data.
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
 * 资讯列表: each row shows Title, author and DateTime. The adapter keeps the list passed in;
 * reRefreshAdapter swaps it and redraws.
 */
public class zjtj_maimListviewAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ViewHolder viewhoder;
	private List<Map<String, Object>> list = null;

	public zjtj_maimListviewAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 刷新数据
	 */
	public void reRefreshAdapter(List<Map<String, Object>> list) {
		// The new list replaces the old one as is. notifyDataSetChanged must follow, so the view
		// rereads getCount and rebinds the rows on screen.
		this.list = list;
		notifyDataSetChanged();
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
			// The three view ids looked up below must exist in the help_noticezx_item layout.
			convertView = inflater.inflate(R.layout.help_noticezx_item, null);
			viewhoder = new ViewHolder();
			viewhoder.title = (TextView) convertView.findViewById(R.id.help_noticezx_item_txt_title);
			viewhoder.author = (TextView) convertView.findViewById(R.id.help_noticezx_item_txt_author);
			viewhoder.time = (TextView) convertView.findViewById(R.id.help_noticezx_item_txt_time);
			convertView.setTag(viewhoder);
		} else {
			viewhoder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// Title, author and DateTime must be non-null in every map, or toString throws a
		// NullPointerException.
		viewhoder.title.setText(map.get("Title").toString());
		viewhoder.author.setText(map.get("author").toString());
		viewhoder.time.setText(map.get("DateTime").toString());
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView author;
		public TextView time;
	}
}
