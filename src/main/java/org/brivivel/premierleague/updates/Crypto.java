package org.brivivel.premierleague.updates;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The update server's answer is AES (CBC) encrypted with the key below, the 16-byte IV before the
 * cipher text, all Base64 text.
 */
public class Crypto {
	private static final byte[] KEY = "brivivel-premier".getBytes();
	private static final int IV_LENGTH = 16;

	/**
	 * Returns null when the text does not decrypt, an empty text included.
	 */
	public static String decrypt(String text) {
		try {
			byte[] data = Base64.decode(text, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
					new IvParameterSpec(data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
