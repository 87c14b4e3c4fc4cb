/*
 * Checks a mainland mobile number: exactly 11 digits, a 1 and then 3–9 as the second digit; null
 * fails.
 */
package com.ixvera.commoncore.utils;

public class InputCheckUtil {

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
