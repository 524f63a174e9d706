// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

/**
 * Signs in. The stand-in asks nobody: it hands back a token for the app's key at once, on the
 * calling (main) thread.
 */
public class SsoHandler {

	/** Seconds that a token handed back by the stand-in lasts. */
	private static final String EXPIRES_IN = "86400";

	private Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "stand-in-" + weibo.getAppKey());
		values.putString("expires_in", EXPIRES_IN);
		listener.onComplete(values);
	}
}
