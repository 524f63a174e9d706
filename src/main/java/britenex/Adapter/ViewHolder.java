/*
 * Holds an image and a title view, cached for a list row.
 */
package britenex.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView image;
	public TextView title;
}
