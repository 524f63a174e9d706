/*
 * Converts dp to px by multiplying by the screen density. For example, 10 dp at density 1.5 gives
 * 15.0 px.
 */
package britenex.utils;

import android.content.Context;

public class DimensionPixelUtil {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale;
	}
}
