/*
 * Fills a grid with one tile per title, pairing each title with the drawable id at the same index
 * in images. Tile views are recycled through a ViewHolder kept in the view tag. The arrays are
 * stored as passed, not copied, so they back the grid directly.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

/**
 * 主界面彩种宫格: one tile a lottery, images[i] above titles[i]. The two arrays are parallel and
 * getCount reads titles.
 */
public class mainGridViewAdapter extends BaseAdapter {
	private String[] titles;
	private int[] images;
	private LayoutInflater inflater = null;
	private ViewHolder viewhoder;

	public mainGridViewAdapter(String[] titles, int[] images, Context context) {
		this.titles = titles;
		this.images = images;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// images must hold at least as many ids as titles has entries; otherwise getView throws
		// ArrayIndexOutOfBoundsException for the extra positions.
		return titles.length;
	}

	@Override
	public Object getItem(int item) {
		// Returns the position number, not the title.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.maingrid_item, null);
			viewhoder = new ViewHolder();
			viewhoder.img = (ImageView) convertView.findViewById(R.id.maingrid_item_img);
			viewhoder.title = (TextView) convertView.findViewById(R.id.maingrid_item_txt_title);
			convertView.setTag(viewhoder);
		} else {
			viewhoder = (ViewHolder) convertView.getTag();
		}
		// setImageResource takes a resource id, so images holds drawable ids rather than bitmaps.
		viewhoder.img.setImageResource(images[position]);
		viewhoder.title.setText(titles[position]);
		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView title;
	}
}
