/*
 * Shows the registration agreement by loading a bundled HTML asset into a WebView with JavaScript
 * enabled. Links opened by the page stay inside the same WebView, and the screen registers with
 * the application's activity list on create and again on restart.
 */
package britenex.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class RegisterTreaty extends Activity {
private WebView webview_content;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_treaty);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"注册协议" );
		InitUI();
	}
	
	private void InitUI(){
		webview_content = (WebView)this.findViewById(R.id.registertreaty_webview_main);
		webview_content.getSettings().setJavaScriptEnabled(true); 
		webview_content.loadUrl("file:///android_asset/zcxieyi.html");
		webview_content.setWebViewClient(new HelloWebViewClient ());
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Loading the URL into the same view and returning true keeps navigation here instead of
	 * handing the link to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {
	         view.loadUrl(url);
	         return true;
	     }
	 }
}
