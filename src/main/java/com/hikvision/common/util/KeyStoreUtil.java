/*
 * Encrypts and decrypts strings with AES-GCM under one 256-bit key that is created on first use
 * and saved Base64-encoded through SPUtils. Each encryption draws a fresh 12-byte IV and puts it
 * in front of the ciphertext, so decryptString can split the two again. Losing the stored key,
 * e.g. by cleared app data, makes every earlier ciphertext decrypt to "".
 */
package com.hikvision.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串加解密: AES/GCM, 密钥首次使用时随机生成并保存在应用私有存储中
 */
public class KeyStoreUtil {

    private static final String KEY_NAME = "aes_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The standard GCM IV size; decryption splits its input at this offset.
     */
    private static final int IV_LENGTH = 12;

    private static final KeyStoreUtil INSTANCE = new KeyStoreUtil();

    private KeyStoreUtil() {
    }

    public static KeyStoreUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return Base64(IV + 密文); 空串加密为空串
     */
    public String encryptString(String plainText, Context context) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call keeps one key from ever being used twice with the same
            // IV, which GCM requires.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The 128-bit tag is appended to the ciphertext, so "abc" gives 3 + 16 = 19 bytes, 31
            // with the IV, and 44 Base64 chars.
            cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 明文; 空串或无法解密 (非本机密钥加密、被篡改) 时返回空串
     */
    public String decryptString(String encryptedText, Context context) {
        if (TextUtils.isEmpty(encryptedText)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
            // Input no longer than the IV holds no ciphertext to open.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(context), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            // doFinal checks the tag; a wrong key or altered bytes throw AEADBadTagException, a
            // GeneralSecurityException, which ends in "".
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Synchronized so two first calls cannot generate and store two different keys, which would
     * leave data under one of them undecryptable.
     */
    private synchronized SecretKey getKey(Context context) throws GeneralSecurityException {
        String stored = (String) SPUtils.get(context, KEY_NAME, "");
        if (!stored.isEmpty()) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        SPUtils.put(context, KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
        return key;
    }
}
