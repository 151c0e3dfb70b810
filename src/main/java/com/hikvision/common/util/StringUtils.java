package com.hikvision.common.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return 文本中的全部数字字符, 如 "2021年05月" -> "202105"
     */
    public static String getDigitsFromText(String text) {
        return text.replaceAll("\\D", "");
    }
}
