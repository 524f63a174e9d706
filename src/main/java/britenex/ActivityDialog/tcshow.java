/*
 * Builds an HTML table of one bet's details from the launching Intent's extras and shows it in a
 * WebView. The lottery name, looked up from Lotteryid, also becomes the screen title. InitUI must
 * run before InitData, because InitData writes into txt_title and webview. The progress bar stays
 * visible until the WebViewClient reports that the page has finished.
 */
package britenex.ActivityDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

/**
 * 投注详单: shows the sports bet passed in by Member_BetRecrodDetail / Member_BetRecrodDetail1 as
 * a table. Extras: Lotteryid (int), IsuseID, playType, mutile, Money, LotteryNumber,
 * WinLotteryNumber, SchemeID (Strings; Detail1 sends no playType and no SchemeID, and those rows
 * are left out).
 */
public class tcshow extends Activity {
	private TextView txt_title;
	private WebView webview;
	private ProgressBar progressbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tcshow);
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitData();
	}

	private void InitUI() {
		txt_title = (TextView) findViewById(R.id.tcshow_title);
		webview = (WebView) findViewById(R.id.tcshow_webview);
		progressbar = (ProgressBar) findViewById(R.id.tcshow_progressbar);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the spinner once the generated page has rendered; loadDataWithBaseURL
				// fires this callback just like a normal URL load.
				progressbar.setVisibility(View.GONE);
			}
		});
	}

	private void InitData() {
		Intent intent = getIntent();
		// A missing Lotteryid extra reads as 0, and that 0 goes to GetNameById unchanged.
		String lotteryName = new LotteryNameAndId().GetNameById(intent.getIntExtra("Lotteryid", 0));
		txt_title.setText(lotteryName + "投注详单");
		StringBuilder html = new StringBuilder();
		html.append("<html><head><meta charset=\"utf-8\"/></head><body>");
		html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\" width=\"100%\" style=\"border-collapse:collapse;font-size:14px\">");
		AddRow(html, "彩种", lotteryName);
		AddRow(html, "期号", intent.getStringExtra("IsuseID"));
		AddRow(html, "方案编号", intent.getStringExtra("SchemeID"));
		AddRow(html, "玩法", intent.getStringExtra("playType"));
		// Concatenation turns a missing extra into the text "null", so AddRow always gets a
		// non-null value here. This row and the amount row therefore always appear, even when the
		// other rows are left out.
		AddRow(html, "倍数", intent.getStringExtra("mutile") + "倍");
		AddRow(html, "方案金额", intent.getStringExtra("Money") + "元");
		AddRow(html, "投注内容", intent.getStringExtra("LotteryNumber"));
		AddRow(html, "开奖号码", intent.getStringExtra("WinLotteryNumber"));
		html.append("</table></body></html>");
		// With a null base URL and history URL the markup loads as data; the charset is given so
		// the Chinese labels render.
		webview.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}

	/**
	 * Adds one table row; a value that was not passed (null) adds nothing.
	 */
	private void AddRow(StringBuilder html, String name, String value) {
		if (value == null) {
			return;
		}
		// Values are HTML-escaped so characters such as < or & in bet numbers show literally, and
		// newlines become <br/> so multi-line bets keep their lines. Labels are fixed strings and
		// are appended raw.
		html.append("<tr><td width=\"25%\" style=\"color:#666666\">").append(name).append("</td><td>")
				.append(TextUtils.htmlEncode(value).replace("\n", "<br/>")).append("</td></tr>");
	}
}
