// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), not the real SDK: no
// registry serves it. It holds only what britenex.ActivityDialog.xlweibo calls.
package com.weibo.sdk.android;

/**
 * An access token and the time (ms) at which it runs out.
 */
public class Oauth2AccessToken {

	private String token;
	private long expiresTime;

	/**
	 * @param expiresIn seconds from now until the token runs out
	 */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/** True while the token is not empty and has not run out. */
	public boolean isSessionValid() {
		return token != null && token.length() > 0
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
