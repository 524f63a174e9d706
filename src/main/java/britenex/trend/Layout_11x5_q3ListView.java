/*
 * Puts every row of a Chart_11x5_q3Adapter directly into this LinearLayout, without scrolling or
 * recycling; setAdapter replaces the adapter, drops the old rows and adds new ones.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_11x5_q3Adapter;

public class Layout_11x5_q3ListView extends LinearLayout {
	Chart_11x5_q3Adapter fbAdapter;

	public Layout_11x5_q3ListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public Layout_11x5_q3ListView(Context context) {
		super(context);

	}

	public Chart_11x5_q3Adapter getAdapter() {
		return fbAdapter;
	}

	public void bindLinearLayout() {
		int count = fbAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each row is built with no convertView or parent, so an adapter must be set first.
			View v = fbAdapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setAdapter(Chart_11x5_q3Adapter adpater) {
		this.fbAdapter = adpater;
		this.removeAllViews();
		bindLinearLayout();
	}
}
