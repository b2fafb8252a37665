package com.brilerel.cashtospin.other;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's request encoding: each parameter value is AES-ciphered with the shared key, then
 * sent as hex.
 */
public class EnclosedData {
    private static final byte[] KEY = "CashToSpinKey16!".getBytes(StandardCharsets.UTF_8);

    public static byte[] enclosed(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
