/*
 * Shows the bundled play.html asset in a WebView with JavaScript enabled, after registering the
 * activity with MyApplication and running the login check.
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

public class help_playExplan extends Activity {
	private WebView webview_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_myhelp);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),  new WeakReference<Class<?>>(login.class), "玩法介绍");
		InitUI();
	}
	
	//初始化UI
	private void InitUI()
	{			
		webview_content = (WebView) findViewById(R.id.help_myhelp_webview_main);		
		webview_content.getSettings().setJavaScriptEnabled(true);
		webview_content.loadUrl("file:///android_asset/play.html");
		webview_content.setWebViewClient(new HelloWebViewClient());		
	}
	/**
	 * Loads each clicked link in the same WebView and returns true, so navigation stays on this
	 * screen.
	 */
	private class HelloWebViewClient extends WebViewClient {  
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			view.loadUrl(url);  
		    return true;  
		}  
		
	}
	/**
	 * Unlike onCreate, returning here only re-registers with MyApplication and skips the login
	 * check.
	 */
	@Override
	public void onRestart()
	{
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
	
}
