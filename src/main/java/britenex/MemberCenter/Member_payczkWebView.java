/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with JavaScript
 * enabled, and keeps every link it follows inside the same WebView.
 */
package britenex.MemberCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import britenex.android.login;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

/**
 * 充值卡WebView
 */
@SuppressLint("SetJavaScriptEnabled")
public class Member_payczkWebView extends Activity
{
    private WebView    web_view  = null;
    private String    loadUrl  = "";
    
    @Override
          public void onCreate(Bundle savedInstanceState)
          {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_payczkwebview);
        
        // Registers this screen in login's static activityNotify through a weak reference, which
        // does not keep the activity alive.
        login.activityNotify = new WeakReference<>(this);
        MyInit();
    }
    
    /**
     *     初使化
     */
    private void MyInit()
    {
        web_view = (WebView) findViewById(R.id.member_payczkwebview_wview);
        web_view.getSettings().setJavaScriptEnabled(true);
        Intent intent = getIntent();
        // Without extras no page loads and only a failure toast is shown.
        if (intent.getExtras() != null)
        {
            loadUrl = intent.getExtras().getString("url");
            web_view.loadUrl(loadUrl);
            web_view.setWebViewClient(new HelloWebViewClient());
        }
        else
        {
            Toast.makeText(this, "加载失败,请稍后重试。", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    /**
     * 在当前WebView中打开链接
     */
    private class HelloWebViewClient extends WebViewClient
    {
        @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the URL here and returning true keeps navigation in this view instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
