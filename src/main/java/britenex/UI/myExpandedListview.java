package britenex.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures the height of all its groups and children, so it shows every
 * row inside a ScrollView and does not scroll by itself.
 */
public class myExpandedListview extends ExpandableListView {

	public myExpandedListview(Context context) {
		super(context);
	}

	public myExpandedListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myExpandedListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
