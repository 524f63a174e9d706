/*
 * Builds every row of a Chart_11x5_q1Adapter as a child of this LinearLayout, with no recycling;
 * setAdapter stores the adapter, removes old children and rebuilds them all.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_11x5_q1Adapter;

public class Layout_11x5q1ListView extends LinearLayout {
	Chart_11x5_q1Adapter q1Adapter;

	public Layout_11x5q1ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Layout_11x5q1ListView(Context context) {
		super(context);
	}

	public Chart_11x5_q1Adapter getAdapter() {
		return q1Adapter;
	}

	/**
	 * Needs q1Adapter set first; getView gets no convertView or parent, so every row is built
	 * fresh.
	 */
	public void bindLinearLayout() {

		int count = q1Adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = q1Adapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setAdapter(Chart_11x5_q1Adapter adpater) {
		this.q1Adapter = adpater;
		this.removeAllViews();
		bindLinearLayout();
	}
}
