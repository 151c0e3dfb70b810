/*
 * Hashes strings with MD5 into lowercase hex.
 */
package com.hikvision.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Utils {

    /**
     * @return 字符串 (UTF-8) 的 MD5, 32 位小写十六进制
     */
    public static String getMD5(String str) {
        try {
            // A null str throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned and %02x pads to two digits, e.g. byte
                // -1 gives "ff" and 10 gives "0a"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
