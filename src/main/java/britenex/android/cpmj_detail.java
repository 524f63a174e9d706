/*
 * Shows a web page whose title and URL come from the launching intent's "title" and "url" extras.
 * The title is passed to the login check and the URL is loaded into a WebView with JavaScript
 * enabled, reusing the agreement screen's layout, and followed links stay inside the same view.
 */
package britenex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class cpmj_detail extends Activity{
	private WebView webview_content;
	private String Title="";
	private String url = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_treaty);
		MyApplication.getInstance().addActivity(this);
		Intent itent =getIntent();
		Title = itent.getStringExtra("title");
		// Both extras are read once in onCreate; the url extra replaces the empty default before
		// InitUI loads it.
		url = itent.getStringExtra("url");
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),Title );
		InitUI();
	}
	
	private void InitUI(){
		webview_content = (WebView)this.findViewById(R.id.registertreaty_webview_main);
		webview_content.getSettings().setJavaScriptEnabled(true); 
		webview_content.loadUrl(url);
		webview_content.setWebViewClient(new HelloWebViewClient ());
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Loads each requested URL in this view and returns true, so link handling is not passed to
	 * another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {
	         view.loadUrl(url);
	         return true;
	     }
	 }
}
