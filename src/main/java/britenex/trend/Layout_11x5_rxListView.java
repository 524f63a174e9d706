/*
 * Puts every row of a Chart_11x5_rxAdapter directly into this LinearLayout, without scrolling or
 * recycling; setAdapter swaps the adapter, clears the old rows and rebinds.
 */
package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import britenex.Adapter.Chart_11x5_rxAdapter;

public class Layout_11x5_rxListView extends LinearLayout {
	Chart_11x5_rxAdapter fbAdapter;

	public Layout_11x5_rxListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public Layout_11x5_rxListView(Context context) {
		super(context);

	}

	public Chart_11x5_rxAdapter getAdapter() {
		return fbAdapter;
	}

	public void bindLinearLayout() {
		int count = fbAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = fbAdapter.getView(i, null, null);
			// Inserting at index i means a second call without removeAllViews puts the new rows
			// ahead of the old ones.
			addView(v, i);
		}
	}

	public void setAdapter(Chart_11x5_rxAdapter adpater) {
		this.fbAdapter = adpater;
		this.removeAllViews();
		bindLinearLayout();
	}
}
