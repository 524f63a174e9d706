/*
 * Shows the bundled purchase agreement page from the app assets in a WebView with JavaScript
 * enabled, after the login check and activity registration. Links tapped in the page open inside
 * the same WebView through HelloWebViewClient.
 */
package britenex.Lottery;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

/**
 * 购彩协议界面
 */

public class Lottery_Treaty extends Activity {
	private WebView webview_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_treaty);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class),
				"投注协议");
		InitUI();
	}

	/**
	 * 初始化控件
	 */
	private void InitUI() {
		webview_content = (WebView) findViewById(R.id.registertreaty_webview_main);
		// 取得WebView的设定
		WebSettings webSettings = webview_content.getSettings();
		// 使WebView可执行Java Script
		webSettings.setJavaScriptEnabled(true);

		webview_content.loadUrl("file:///android_asset/goucaixieyi.html");
		// 链接在本WebView内打开
		webview_content.setWebViewClient(new HelloWebViewClient());

	}

	@Override
	public void onRestart() {
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView viwe, String url) {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of handing it to another app.
			viwe.loadUrl(url);
			return true;
		}

	}
}
