// Stand-in for Tencent COS SDK (com.tencent.cos.xml.utils.StringUtils): the one string test the app calls.
package com.tencent.cos.xml.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
