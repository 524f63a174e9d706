package britenex.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import britenex.ydniu.R;

/**
 * Round progress indicator. Attributes (R.styleable.CircleProgressBar): max (full value, default
 * 100), fill (true draws a filled sector, false a ring), Paint_Width (ring width in px),
 * Paint_Color (colour of the progress part) and Inside_Interval (gap in px between the view edge
 * and the circle).
 */
public class CircleProgress extends View {

	private int max;
	private boolean fill;
	private int paintWidth;
	private int paintColor;
	private int insideInterval;
	private float mainProgress = 0;
	private Paint paint = new Paint();
	private RectF oval = new RectF();

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
		max = a.getInt(R.styleable.CircleProgressBar_max, 100);
		fill = a.getBoolean(R.styleable.CircleProgressBar_fill, true);
		paintWidth = a.getInt(R.styleable.CircleProgressBar_Paint_Width, 10);
		paintColor = a.getColor(R.styleable.CircleProgressBar_Paint_Color, Color.rgb(206, 16, 21));
		insideInterval = a.getInt(R.styleable.CircleProgressBar_Inside_Interval, 0);
		a.recycle();
		paint.setAntiAlias(true);
	}

	/**
	 * Sets the progress shown, in units of max (a percentage with the default max of 100).
	 */
	public void setMainProgress(float progress) {
		mainProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = insideInterval;
		if (fill) {
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(paintWidth);
			inset += paintWidth / 2f;
		}
		int size = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, size - inset, size - inset);
		paint.setColor(Color.rgb(221, 221, 221));
		canvas.drawArc(oval, 0, 360, fill, paint);
		paint.setColor(paintColor);
		canvas.drawArc(oval, -90, 360 * mainProgress / max, fill, paint);
	}
}
