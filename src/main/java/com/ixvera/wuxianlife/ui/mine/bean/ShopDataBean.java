/*
 * Shop record with an id and a state; with no setters, shopState stays 0 unless filled
 * reflectively.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 我的店铺；shopState 1 为已开通
 */
public class ShopDataBean {

    private String id;
    private int shopState;

    public String getId() {
        return id;
    }

    public int getShopState() {
        return shopState;
    }
}
