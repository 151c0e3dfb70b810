/*
 * Masks the middle of phone and ID card numbers with asterisks and keeps a fixed number of leading
 * and trailing characters.
 */
package com.hikvision.park.common.util;

/**
 * 个人信息脱敏显示
 */
public class InfoFormatter {

    /**
     * 手机号保留前 3 位和后 4 位，如 138****5678
     */
    public static String formatPhone(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * 身份证号保留前 4 位和后 4 位
     */
    public static String formatIdCardNum(String idCardNum) {
        return mask(idCardNum, 4, 4);
    }

    /**
     * 中间部分以 * 代替；不长于保留部分的原样返回
     */
    private static String mask(String text, int head, int tail) {
        // Null is returned as is, and so is any text of at most head plus tail characters: a
        // 7-character phone number, for example, stays unmasked.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        // Example: an 18-character ID number that keeps 4 and 4 gets 10 asterisks.
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }
}
