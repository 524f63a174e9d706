/*
 * Shows the bundled about.html asset in a WebView with JavaScript enabled, and keeps any link the
 * page follows inside that same view.
 */
package britenex.helpCenter;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class help_about extends Activity {

	private WebView webview_content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_about);
		britenex.myClass.MyApplication.getInstance().addActivity(help_about.this);//将Activity推送到MyApplication存放Activity的List中
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"关于一定牛");
		InitUI();
	}

	private void InitUI() {
		webview_content =(WebView)findViewById(R.id.help_about_webview_main);
		  webview_content.getSettings().setJavaScriptEnabled(true);
          webview_content.loadUrl("file:///android_asset/about.html");
          //页面逻辑放在WebViewClient中
          webview_content.setWebViewClient(new HelloWebViewClient());
	}
	
	
	/**
	 * Unlike onCreate, a restart only re-registers the activity and does not repeat the CheckLogin
	 * call.
	 */
	@Override
	public void onRestart(){
		super.onRestart();
		britenex.myClass.MyApplication.getInstance().addActivity(help_about.this);//将Activity推送到MyApplication存放Activity的List中
	}
	/**
	 * Returning true after loading the URL into the same view tells the WebView the navigation is
	 * handled, so a tapped link opens here instead of being passed to another app.
	 */
	private  class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           view.loadUrl(url);
           return true;
        }
  }

}
