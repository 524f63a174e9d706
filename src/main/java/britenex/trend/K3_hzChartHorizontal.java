package britenex.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import britenex.Lottery.Lottery_char_hzzh;

/**
 * Horizontal scroller of the sum (和值) chart. The one the user touches becomes
 * Lottery_char_hzzh.mTouchView, and only its scrolling is passed to the screen, which moves every
 * other registered scroller to the same offset.
 */
public class K3_hzChartHorizontal extends HorizontalScrollView {

	private Lottery_char_hzzh activity;

	public K3_hzChartHorizontal(Context context) {
		super(context);
		activity = (Lottery_char_hzzh) context;
	}

	public K3_hzChartHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Lottery_char_hzzh) context;
	}

	public K3_hzChartHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Lottery_char_hzzh) context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 进行触摸赋值
		activity.mTouchView = this;
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 当前被触摸的View滑动时，其它View跟着滑动
		if (activity.mTouchView == this) {
			activity.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
