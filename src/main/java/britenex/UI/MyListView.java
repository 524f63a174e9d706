/*
 * Adds a pull-to-refresh header to a ListView, driven by four states. Touch events move the list
 * among DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and changeHeaderViewByState
 * redraws the header and plays the sounds for each state. The header is hidden by a negative top
 * padding equal to its measured height, and a drag uncovers it by one third of the finger's
 * travel. Nothing happens until setonRefreshListener is called. After onRefresh fires, the list
 * stays in REFRESHING until onRefreshComplete.
 */
package britenex.UI;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.ydniu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with a pull-to-refresh header (layout head). Pulling the first row down past the
 * header height and releasing calls OnRefreshListener.onRefresh; the caller ends the refresh with
 * onRefreshComplete. The header is the list's only header view, so row positions start at 1.
 */
public class MyListView extends ListView {

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LinearLayout headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private SoundPool soundPool;
	/**
	 * Sound ids returned by soundPool.load, valid only for the pool created in onAttachedToWindow.
	 */
	private int pullSound, refreshingSound, resetSound;

	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean isRecored;
	/**
	 * The header's measured height. It is also the drag threshold, in padding units, for reaching
	 * RELEASE_To_REFRESH.
	 */
	private int headContentHeight;
	/**
	 * Y of the touch, in list coordinates, where the current pull began.
	 */
	private int startY;
	private int state;
	/**
	 * Set on entering RELEASE_To_REFRESH, so a drop back to PULL_To_REFRESH plays the reverse
	 * arrow rotation exactly once.
	 */
	private boolean isBack;
	private OnRefreshListener refreshListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is measured by hand before layout, so its height is known in time to hide it.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		// A top padding of minus the full height pushes the header out of view.
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		// Added as a non-selectable header with no data; it takes adapter position 0.
		addHeaderView(headView, null, false);

		// Flips the arrow 180 degrees about its centre when the pull is far enough; fillAfter
		// keeps it flipped until reverseAnimation turns it back.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		lastUpdatedTextView.setText("最近更新:" + getNowTime());
		state = DONE;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The sounds are loaded while the list is on a window and released when it leaves it.
		Context context = getContext();
		// Allows up to three sounds at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		pullSound = soundPool.load(context, R.raw.pull_event, 1);
		refreshingSound = soundPool.load(context, R.raw.refreshing_sound, 1);
		resetSound = soundPool.load(context, R.raw.reset_sound, 1);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a listener, no header logic runs and the list scrolls normally.
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag can start only while the top row is visible; isRecored keeps startY fixed
				// for the rest of the gesture.
				if (getFirstVisiblePosition() == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, a short pull snaps back to DONE, and a pull past the threshold moves
				// to REFRESHING and calls onRefresh. A release during REFRESHING changes nothing.
				if (state != REFRESHING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						refreshListener.onRefresh();
					}
				}
				// Cleared so the next gesture records a new start point.
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// Also starts a pull for a gesture that began lower down and scrolled the list to
				// the top mid-gesture.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					// 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
					if (state == RELEASE_To_REFRESH) {
						// Pinning the selection to row 0 stops the list scrolling while the header
						// padding changes.
						setSelection(0);
						// Example: with a header height of 60, a drag of 150 gives 150/3 = 50 <
						// 60, so the state drops back to PULL_To_REFRESH.
						if (((tempY - startY) / RATIO < headContentHeight) && (tempY - startY) > 0) {
							// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							// 一下子推到顶了
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / RATIO >= headContentHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					// From DONE, any downward movement starts a pull.
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
						// Example: with height 60 and a drag of 90, the padding is -60 + 30 = -30,
						// so half the header shows. Integer division drops remainders.
						headView.setPadding(0, -1 * headContentHeight + (tempY - startY) / RATIO, 0, 0);
					}
				}
				break;
			}
		}
		// The event is always passed on, so normal scrolling and row clicks still work.
		return super.onTouchEvent(event);
	}

	// 当状态改变时候，调用该方法，以更新界面
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(animation);
			tipsTextview.setText("松开刷新");
			// Plays through the pool loaded in onAttachedToWindow.
			soundPool.play(pullSound, 1, 1, 0, 0, 1);
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextview.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				isBack = false;
				arrowImageView.startAnimation(reverseAnimation);
			}
			tipsTextview.setText("下拉刷新");
			break;
		case REFRESHING:
			// Zero padding shows the whole header for as long as the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextview.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			soundPool.play(refreshingSound, 1, 1, 0, 0, 1);
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			// Restores the arrow image after the animations that were cleared above.
			arrowImageView.setImageResource(R.drawable.arrow);
			tipsTextview.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * Ends the refresh started by a pull: hides the header again and stamps the update time.
	 */
	public void onRefreshComplete() {
		// The reset sound plays only when an actual refresh ends and the pool is still loaded.
		if (state == REFRESHING && soundPool != null) {
			soundPool.play(resetSound, 1, 1, 0, 0, 1);
		}
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + getNowTime());
		changeHeaderViewByState();
	}

	private String getNowTime() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	// 估计headView的width以及height
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// A view inflated with a null parent can lack layout params, so full width and
			// wrap-content height are assumed.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so the header's width is not limited by this
		// measurement.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			// The height is left unconstrained unless the header declares a fixed positive height,
			// so the natural content height is measured.
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
