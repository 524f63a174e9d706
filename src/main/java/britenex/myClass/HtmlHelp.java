package britenex.myClass;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Html 文本帮助
 */
public class HtmlHelp {
	/**
	 * 给文字加颜色，供 Html.fromHtml 显示。Example: ("3","red") gives
	 * "<font color=\"red\">3</font>".
	 */
	public static String setStrColor(String txt, String color) {
		return "<font color=\"" + color + "\">" + txt + "</font>";
	}

	/**
	 * 在后台线程解析 html（imageGetter 在那里下载图片），再在 UI 线程显示到 view 上。
	 */
	public static void setHtml(final TextView view, String html, final Html.ImageGetter imageGetter) {
		new AsyncTask<String, Integer, Spanned>() {
			@Override
			protected Spanned doInBackground(String... params) {
				return Html.fromHtml(params[0], imageGetter, null);
			}

			@Override
			protected void onPostExecute(Spanned result) {
				view.setText(result);
			}
		}.execute(html);
	}
}
