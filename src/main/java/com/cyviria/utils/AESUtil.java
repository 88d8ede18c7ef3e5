/*
 * Encrypts UTF-8 text with AES and returns Base64 text, and decrypts such text back. It uses the
 * class's built-in key unless encrypt is given another. Both sides must share the key, mode and
 * padding. A key whose UTF-8 form is not 16, 24 or 32 bytes makes cipher.init throw.
 */
package com.cyviria.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-character key (UTF-8 bytes); the cipher text is Base64 text
 * (standard alphabet, padded, no line breaks). Play URLs and query strings are sent this way.
 */
public class AESUtil {

	private static final String KEY = "AES_KEY_16_CHARS";
	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	public static String encrypt(String content) throws Exception {
		return encrypt(content, KEY);
	}

	public static String encrypt(String content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		byte[] bytes = cipher.doFinal(content.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decrypt(String content) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		// DEFAULT decoding also accepts input with line breaks, which encrypt never writes.
		byte[] bytes = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
		return new String(bytes, "UTF-8");
	}
}
