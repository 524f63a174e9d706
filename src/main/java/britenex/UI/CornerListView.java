/*
 * Picks the pressed-row selector drawable on every touch-down, based on the touched row's position
 * and the adapter's row count. The normal ListView handling then runs.
 */
package britenex.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import britenex.ydniu.R;

/**
 * ListView drawn as a rounded group: the pressed row gets the corner_list selector that fits its
 * place (first, middle, last, or the only row).
 */
public class CornerListView extends ListView {

	public CornerListView(Context context) {
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// pointToPosition gives INVALID_POSITION when the touch lands outside any row; the
			// current selector is then kept.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != AdapterView.INVALID_POSITION) {
				// The single-row case is tested first, because a lone row is both the first and
				// the last.
				if (getAdapter().getCount() == 1) {
					setSelector(R.drawable.corner_list_single_item);
				} else if (position == 0) {
					setSelector(R.drawable.corner_list_first_item);
				} else if (position == getAdapter().getCount() - 1) {
					setSelector(R.drawable.corner_list_last_item);
				} else {
					setSelector(R.drawable.corner_list_item);
				}
			}
		}
		// Only the selector changes here; whether to intercept is still decided by ListView.
		return super.onInterceptTouchEvent(ev);
	}
}
