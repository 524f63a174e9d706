/*
 * Builds every row of a Chart_11x5zux3adapter as a child of this LinearLayout, with no recycling;
 * setAdapter stores the adapter, removes old children and rebuilds them all.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_11x5zux3adapter;

public class Layout_11x5_zux3ListView extends LinearLayout {
	Chart_11x5zux3adapter zx3Adapter;

	public Layout_11x5_zux3ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Layout_11x5_zux3ListView(Context context) {
		super(context);
	}

	public Chart_11x5zux3adapter getAdapter() {
		return zx3Adapter;
	}

	public void bindLinearLayout() {

		int count = zx3Adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = zx3Adapter.getView(i, null, null);
			addView(v, i);
		}
	}

	public void setAdapter(Chart_11x5zux3adapter adpater) {
		this.zx3Adapter = adpater;
		// bindLinearLayout only appends, so clearing first keeps earlier rows from stacking up.
		this.removeAllViews();
		bindLinearLayout();
	}
}
