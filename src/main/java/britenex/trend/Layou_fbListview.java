/*
 * Lays out every row of a Chart_basicAdapter as a direct child of this LinearLayout, with no
 * scrolling or view reuse; setAdapter stores the adapter, removes the old children and rebuilds
 * them.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_basicAdapter;

public class Layou_fbListview extends LinearLayout {
	private Chart_basicAdapter basic_Adapter;

	public Layou_fbListview(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public Layou_fbListview(Context context) {
		super(context);

	}

	public Chart_basicAdapter getAdpater() {
		return basic_Adapter;
	}

	public void bindLinearLayout() {
		// Requires an adapter; each row is built with no convertView or parent.
		int count = basic_Adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = basic_Adapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setAdapter(Chart_basicAdapter adpater) {
		this.basic_Adapter = adpater;
		this.removeAllViews();
		bindLinearLayout();
	}
}
