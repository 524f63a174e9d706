/*
 * Shows the bundled help.html asset in a WebView with JavaScript enabled, and keeps every link the
 * page follows inside that view.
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

/**
 *帮助中心_帮助使用
 */
public class help_myhelp extends Activity {

	private WebView webview_content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_myhelp);
		britenex.myClass.MyApplication.getInstance().addActivity(help_myhelp.this);//将Activity推送到MyApplication存放Activity的List中
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"使用帮助");
		InitUI();
	}

	private void InitUI() {
		webview_content =(WebView)findViewById(R.id.help_myhelp_webview_main);
		  webview_content.getSettings().setJavaScriptEnabled(true);	
		  webview_content.loadUrl("file:///android_asset/help.html");
          //页面逻辑放在WebViewClient中
          webview_content.setWebViewClient(new HelloWebViewClient());
	}
	
	
	/**
	 * A restart only re-registers the activity; the CheckLogin call made in onCreate is not
	 * repeated here.
	 */
	@Override
	public void onRestart(){
		super.onRestart();
		britenex.myClass.MyApplication.getInstance().addActivity(help_myhelp.this);//将Activity推送到MyApplication存放Activity的List中
	}
	/**
	 * Loading the URL into the same view and returning true marks the navigation as handled, so
	 * links from the help page stay in this screen rather than opening elsewhere.
	 */
	private  class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           view.loadUrl(url);
           return true;
        }
  }

}
