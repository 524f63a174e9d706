package britenex.myClass;

import java.security.MessageDigest;

/**
 * MD5 加密，返回32位小写十六进制字符串
 */
public class MD5 {
	/**
	 * 登录密码加密：密码（UTF-8）的 MD5。The server's Password field holds the same digest;
	 * callers compare it ignoring case.
	 */
	public static String LoginMD5Encrypt(String str) {
		return MD5Encrypt(str);
	}

	/**
	 * 字符串（UTF-8）的 MD5，32位小写十六进制。
	 */
	public static String MD5Encrypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Android.
			throw new RuntimeException(e);
		}
	}
}
