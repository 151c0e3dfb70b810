/*
 * Validates phone numbers and passwords with precompiled patterns; null input always fails.
 */
package com.hikvision.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 */
public class InspectionUtils {

    /**
     * 手机号: 1 开头的 11 位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * 密码: 8-20 位, 同时含字母和数字, 可含其他可见 ASCII 字符, 不含空格
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7E]{8,20}$");

    public static boolean isPhoneNum(String phoneNum) {
        // Spaces fail the match, so "138 1234 5678" is rejected while "13812345678" passes.
        return phoneNum != null && PHONE.matcher(phoneNum).matches();
    }

    public static boolean isPasswordQualified(String password) {
        // Lookaheads demand a digit and a letter, and 0x21-0x7E excludes space: "abc12345" passes,
        // "abcdefgh" fails.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
