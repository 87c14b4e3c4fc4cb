/*
 * Treats null and the zero-length string as empty; a string of only whitespace counts as not
 * empty.
 */
package com.ixvera.commoncore.utils;

public class StringUtils {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
