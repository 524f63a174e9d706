/*
 * Saves a Tencent Weibo OAuthV2 session to SharedPreferences and restores it. keepAccessToken
 * writes each OAuthV2 field under a fixed key, readAccessToken builds a new OAuthV2 from those
 * keys, and clear empties the file. All three methods open the same preferences file, so the key
 * strings written and read must stay identical.
 */
package com.tencent.weibo.AccessTokenKeeper;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.oauthv2.OAuthV2;

/***
 * 腾讯微博登录授权信息 access_Token
 *
 */
public class TxAccessTokenKeeper {
	/**
	 * 微博授权信息 xml 文件名
	 */
	private static final String PREFERENCES_NAME = "com_tengxunweibo_sdk_android";
	
	/**
	 * 保存access Token
	 */
	public static void keepAccessToken(Context context,OAuthV2 aOAuthV2) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Each key here must match the key read in readAccessToken. Renaming a key on one side
		// only makes that field fall back to its default on the next read.
		editor.putString("seqid", aOAuthV2.getSeqId());
	    editor.putString("clientIP", aOAuthV2.getClientIP());
	    editor.putString("appFrom", aOAuthV2.getAppFrom());
	    editor.putString("openid", aOAuthV2.getOpenid());
	    editor.putString("openkey", aOAuthV2.getOpenkey());
	    editor.putString("oauthVersion", aOAuthV2.getOauthVersion());
	    editor.putString("scope", aOAuthV2.getScope());
	    // Status is stored as an int and read back with getInt. Storing it as a string instead
	    // would make getInt throw ClassCastException.
	    editor.putInt("status", aOAuthV2.getStatus());
	    editor.putString("msg", aOAuthV2.getMsg());
	    editor.putString("redirectUri", aOAuthV2.getRedirectUri());
	    editor.putString("responseType", aOAuthV2.getResponeType());
	    editor.putString("type", aOAuthV2.getType());
	    editor.putString("grantType", aOAuthV2.getGrantType());
	    editor.putString("authorizeCode", aOAuthV2.getAuthorizeCode());
	    editor.putString("accessToken", aOAuthV2.getAccessToken());
	    editor.putString("expiresIn", aOAuthV2.getExpiresIn());
	    editor.putString("clientSecret", aOAuthV2.getClientSecret());
	    editor.putString("clientId", aOAuthV2.getClientId());
	    editor.putString("refreshToken", aOAuthV2.getRefreshToken());
		
		// commit writes synchronously, so a readAccessToken call made right after this method
		// returns sees the new values.
		editor.commit();
	}
	
	/**
	 * 清空保存的access token
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		
		SharedPreferences.Editor editor = pref.edit();
		
		// After this, readAccessToken returns an object holding only the defaults, for example a
		// null accessToken and a scope of "all".
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 从SharedPreferences 读取access Token 的相关信息
	 */
	public static OAuthV2 readAccessToken(Context context) {
		OAuthV2 aOAuthV2 = new OAuthV2();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		aOAuthV2.setSeqId(pref.getString("seqid", null));
		aOAuthV2.setClientIP(pref.getString("clientIP", "127.0.0.1"));
		aOAuthV2.setAppFrom(pref.getString("appFrom", null));
		aOAuthV2.setOpenid(pref.getString("openid", null));
		aOAuthV2.setOpenkey(pref.getString("openkey", null));
		aOAuthV2.setOauthVersion(pref.getString("oauthVersion", "1.0"));
		aOAuthV2.setScope(pref.getString("scope", "all"));
		aOAuthV2.setStatus(pref.getInt("status", 0));
		aOAuthV2.setMsg(pref.getString("msg", null));
		aOAuthV2.setClientSecret(pref.getString("clientSecret", null));
		aOAuthV2.setAuthorizeCode(pref.getString("authorizeCode", null));
		aOAuthV2.setAccessToken(pref.getString("accessToken", null));
		aOAuthV2.setClientId(pref.getString("clientId", ""));
		aOAuthV2.setExpiresIn(pref.getString("expiresIn", null));
		// The default here is the four-letter string "null", not a null reference.
		aOAuthV2.setRedirectUri(pref.getString("redirectUri", "null"));
		aOAuthV2.setResponseType(pref.getString("responseType", ""));
		aOAuthV2.setType(pref.getString("type", "default"));
		aOAuthV2.setGrantType(pref.getString("grantType", "authorization_code"));
		aOAuthV2.setRefreshToken(pref.getString("refreshToken", null));
		// A new object is returned on every call, and it is never null, even when nothing was
		// saved.
		return aOAuthV2;
	}
}
