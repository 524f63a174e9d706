// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android;

/**
 * Holds the app key that sign-in uses. The stand-in has no use for the redirect address.
 */
public class Weibo {

	private static Weibo instance;
	private String appKey;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.appKey = appKey;
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}
}
