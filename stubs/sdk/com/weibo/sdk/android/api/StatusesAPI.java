// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android.api;

import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Posts statuses. The stand-in sends nothing anywhere: it takes the post and answers on a worker
 * thread, as the service's reply would arrive.
 */
public class StatusesAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
	}

	/**
	 * Takes the status text and calls listener.onComplete with a reply string
	 * {"text":status} on a new thread.
	 */
	public void update(final String status, String lat, String lon,
			final RequestListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				listener.onComplete("{\"text\":" + JSONObject.quote(status) + "}");
			}
		}).start();
	}
}
