/*
 * Page size for paged lists, shared across screens.
 */
package com.ixvera.wuxianlife.configs;

public class Constants {
    /**
     * 列表每页条数
     */
    public static final int PAGE_SIZE = 10;
}
