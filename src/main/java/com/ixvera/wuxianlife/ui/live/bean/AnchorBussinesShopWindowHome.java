/*
 * Holds only an empty nested DataBean type with no fields or methods.
 */
package com.ixvera.wuxianlife.ui.live.bean;

/**
 * 主播橱窗
 */
public class AnchorBussinesShopWindowHome {

    public static class DataBean {
    }
}
