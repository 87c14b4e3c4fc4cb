/*
 * Carries a single id field, exposed read-only through getId.
 */
package com.ixvera.wuxianlife.ui.live.bean;

/**
 * 直播间里的商品
 */
public class LiveGoodsBean {

    private String id;

    public String getId() {
        return id;
    }
}
