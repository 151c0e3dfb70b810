/*
 * Encrypts one string at a time under a fixed built-in AES key for sending to the server; no
 * decrypt method exists here.
 */
package com.hikvision.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 敏感字段加密（可解密）：AES/ECB/PKCS5Padding，密钥为 KEY 的 UTF-8 字节（16 字节，AES-128），
 * 密文以 Base64（不换行）输出。服务端用同一密钥解密。
 */
public class EncryptUtil {

    private static final String KEY = "ParkingIcbcKey16";

    /**
     * @return 密文；plain 为 null 时返回 null
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding rounds up to whole 16-byte blocks, e.g. 11 UTF-8 bytes give 16 bytes
            // (24 Base64 chars) and 16 bytes give 32 (44 chars).
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
