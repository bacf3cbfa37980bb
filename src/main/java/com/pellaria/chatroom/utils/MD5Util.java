/*
 * Hashes a string's UTF-8 bytes with MessageDigest and writes each digest byte as two hex digits.
 */
package com.pellaria.chatroom.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class MD5Util {

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask drops the sign bits a byte gains when shifted. For byte 0xA7 (-89), b
                // >> 4 is -6 and & 0xf makes it 10, giving "a"; the low nibble then gives "7".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
