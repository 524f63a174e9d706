// Stand-in for the Tencent Weibo Android SDK's sign-in and posting calls, not the real SDK: no
// registry serves it. This helper belongs to the stand-in only (the real SDK has no such class):
// it is what a txweibo screen calls to sign in and post.
package com.tencent.weibo.oauthv2;

/**
 * Signs in and posts without asking anybody.
 */
public class OAuthV2StandIn {

	/** Seconds that a token handed back by the stand-in lasts. */
	private static final String EXPIRES_IN = "604800";

	/**
	 * Signs in at once: sets a token for oAuth's client id (accessToken, expiresIn, openid,
	 * status 0) and returns oAuth.
	 */
	public static OAuthV2 authorize(OAuthV2 oAuth) {
		oAuth.setAccessToken("stand-in-" + oAuth.getClientId());
		oAuth.setExpiresIn(EXPIRES_IN);
		oAuth.setOpenid("stand-in-openid");
		oAuth.setStatus(0);
		return oAuth;
	}

	/**
	 * Takes a post and returns the reply string {"ret":0,"msg":"ok"} (ret 0 = posted). Call it
	 * off the main thread, as a call to the service would be.
	 */
	public static String add(OAuthV2 oAuth, String content) {
		return "{\"ret\":0,\"msg\":\"ok\"}";
	}
}
