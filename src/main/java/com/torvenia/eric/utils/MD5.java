/*
 * Computes MD5 hex digests of strings using the JDK MessageDigest.
 */
package com.torvenia.eric.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class MD5 {

    /**
     * @return the lower-case hex MD5 of the UTF-8 bytes of str ("" for null)
     */
    public static String toGenerate(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Every Java platform is required to provide MD5, so the catch branch returning ""
            // only guards the checked exception.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0-255, and %02x pads it to two digits, e.g.
                // byte -1 gives "ff" and 5 gives "05". The 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
