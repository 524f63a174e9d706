/*
 * Builds every row of a Chart_11x5zux2adapter as a child of this LinearLayout, with no recycling;
 * setAdapter stores the adapter, removes old children and rebuilds them all.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_11x5zux2adapter;

public class Layout_11x5_zux2ListView extends LinearLayout {
	Chart_11x5zux2adapter zx2Adapter;

	public Layout_11x5_zux2ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Layout_11x5_zux2ListView(Context context) {
		super(context);
	}

	public Chart_11x5zux2adapter getAdapter() {
		return zx2Adapter;
	}

	public void bindLinearLayout() {

		int count = zx2Adapter.getCount();
		for (int i = 0; i < count; i++) {
			// No convertView or parent is passed, so each row is a fresh view, added in adapter
			// order.
			View v = zx2Adapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setAdapter(Chart_11x5zux2adapter adpater) {
		this.zx2Adapter = adpater;
		this.removeAllViews();
		bindLinearLayout();
	}
}
