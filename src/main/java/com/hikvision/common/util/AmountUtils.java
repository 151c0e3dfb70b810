/*
 * Formats an amount given in fen as yuan text.
 */
package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * 金额工具
 */
public class AmountUtils {

    /**
     * 分转元, 保留两位小数, 如 1234 -> "12.34", 5 -> "0.05"
     */
    public static String fen2yuan(long fen) {
        // movePointLeft gives scale 2, so 100 becomes "1.00" and -5 becomes "-0.05"; toPlainString
        // avoids exponent notation.
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }
}
