// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android;

/**
 * An error answer of the service. The stand-in never raises it.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;
}
