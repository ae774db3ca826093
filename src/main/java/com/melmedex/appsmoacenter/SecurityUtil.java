package com.melmedex.appsmoacenter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

	// Blowfish over the text's bytes; null text gives null, so the caller can fall back
	public static byte[] encryptBlowfish(String TEXT, String KEY) throws Exception {
		if (TEXT == null) return null;
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "Blowfish"));
		return cipher.doFinal(TEXT.getBytes("UTF-8"));
	}

	public static String toHexString(byte[] BYTES) {
		if (BYTES == null) return null;
		StringBuilder sb = new StringBuilder();
		for (byte b : BYTES) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
