/*
 * Static helpers: one shows a ProgressDialog and returns it so the caller can dismiss it later,
 * and the other writes an info line to Logcat.
 */
package britenex.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class BaseHelper {
	/**
	 * 显示进度框并返回它
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/**
	 * 打印日志
	 */
	public static void log(String tag, String info) {
		Log.i(tag, info);
	}
}
