package com.daldavel.gloryofsparta.normal.freefull.google.global.android.common;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES under a key derived from the key string (the first 16 bytes of its SHA-256), so the same
 * string always opens what it wrote. The encrypted text is hex digits, which FileIOManager reads
 * back byte by byte unchanged. A wrong key or damaged text throws.
 */
class SimpleCrypto {

    public static String encrypt(String key, String cleartext) throws Exception {
        return toHex(cipher(key, Cipher.ENCRYPT_MODE).doFinal(cleartext.getBytes("UTF-8")));
    }

    public static String decrypt(String key, String encrypted) throws Exception {
        return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(fromHex(encrypted)), "UTF-8");
    }

    private static Cipher cipher(String key, int mode) throws Exception {
        byte[] raw = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
