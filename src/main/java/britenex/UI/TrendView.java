/*
 * When constructed, draws a red line through a list of number indexes, one entry per row, into an
 * offscreen 600 by 3600 bitmap; callers fetch the result with hzLine. The one-argument constructor
 * sets none of this up.
 */
package britenex.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import britenex.utils.DimensionPixelUtil;

import java.util.List;

public class TrendView extends View {

	private List<Integer> mlist;
	private Bitmap mBitmap;
	private Canvas canv;
	private Context mContext;
	private Paint paint;
	
	public TrendView(Context context){
		super(context);
	}
	public TrendView(Context context,List<Integer> list) {
		super(context);
		mContext = context;
		mlist = list;
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true); // 防止锯齿
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);
		mBitmap = Bitmap.createBitmap(600, 3600,Bitmap.Config.ARGB_8888);
		canv = new Canvas(mBitmap);
		getHzCoordinate(canv);
	}
	
	/**
	 * 根据行索引与号码索引计算坐标
	 * 
	 * @param rowIndex
	 *            行索引
	 * @param xIndex
	 *            号码索引
	 * @return 坐标 {x, y}
	 */
	float[] translateHzRowIndex2XY(int rowIndex, int xIndex) {

		// Example: row 2 with index 3 maps to (143, 172) dip before conversion to pixels.
		float[] xy = new float[] {
				DimensionPixelUtil.dip2px(mContext, 32 + xIndex * 37),
				DimensionPixelUtil.dip2px(mContext, 100 + rowIndex * 36) };
		return xy;
	}

	public Bitmap hzLine() {
		return mBitmap;
	}

	Bitmap getHzCoordinate(Canvas cns) {
		// An empty list throws here and a one-entry list draws nothing. Each segment joins the
		// previous point to the next, with small pixel offsets.
		float[] lastXy = translateHzRowIndex2XY(0,mlist.get(0));
		for (int i = 1; i < mlist.size(); i++) {
			float[] xy = translateHzRowIndex2XY(i,mlist.get(i));
			cns.drawLine(lastXy[0]+17, lastXy[1]+17, xy[0]+18, xy[1]+18, paint);
			lastXy[0] = xy[0];
			lastXy[1] = xy[1];
		}

		return mBitmap;
	}
}
