package britenex.des3;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密钥为服务端给的签名密钥（取其 UTF-8 字节的前24字节），
 * 密文以 Base64 传递
 */
public class md3des {
	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

	private static SecretKey GetKey(String key) throws Exception {
		return SecretKeyFactory.getInstance("DESede").generateSecret(
				new DESedeKeySpec(key.getBytes("UTF-8")));
	}

	/**
	 * 加密：明文（UTF-8）加密后转成一行 Base64。Returns null when it fails (e.g. a key shorter
	 * than 24 bytes).
	 */
	public static String en3des(String plain, String key) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, GetKey(key));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密：Base64 密文解密成 UTF-8 明文。Returns "" when it fails, so a caller parsing the
	 * result as JSON gets a JSONException.
	 */
	public static String de3des(String cipherText, String key) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, GetKey(key));
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
