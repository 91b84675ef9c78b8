package com.jaldania.util;

import java.security.MessageDigest;

/**
 * Lazily created singleton around one shared MD5 MessageDigest.
 */
public class Md5Hasher {

    private static Md5Hasher instance = null;
    private static MessageDigest digest = null;

    private Md5Hasher() {
        initDigest();
    }

    public static Md5Hasher getInstance() {
        if (instance == null) {
            instance = new Md5Hasher();
        }
        return instance;
    }

    private void initDigest() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String md5Hex(String message) {
        String ret = "";

        // If MD5 was unavailable, every call returns "".
        if (digest == null || instance == null) {
            return ret;
        }

        char[] chars = message.toCharArray();
        byte[] b = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Each char keeps only its low 8 bits, so the input equals the string's Latin-1 bytes
            // only for characters up to U+00FF.
            b[i] = (byte) chars[i];
        }

        byte[] hash = digest.digest(b);

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            int one_hash = (hash[i] & 0xFF);
            // Pads single-digit bytes, e.g. 0x0a becomes "0a", so the result is always 32 hex
            // characters.
            if (one_hash < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(one_hash));
        }
        ret = hex.toString();
        return ret;
    }
}
