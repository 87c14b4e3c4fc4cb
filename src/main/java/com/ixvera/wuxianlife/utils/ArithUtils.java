/*
 * Does amount arithmetic in BigDecimal and returns plain two-decimal text with half-up rounding,
 * so results carry no double rounding noise and no scientific notation.
 */
package com.ixvera.wuxianlife.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算，结果保留两位小数
 */
public class ArithUtils {

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 stays 2.675 and
     * rounds to "2.68".
     */
    public static String saveSecond(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 空串或 null 按 0 算
     */
    public static String saveSecond(String value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String add(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String sub(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Null or whitespace-only text counts as zero, so add("", "3.5") gives "3.50"; other
     * non-numeric text throws NumberFormatException.
     */
    private static BigDecimal toDecimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
