// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android.net;

import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

/**
 * Told the answer of a service call. It is called on a worker thread, not the main thread.
 */
public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
