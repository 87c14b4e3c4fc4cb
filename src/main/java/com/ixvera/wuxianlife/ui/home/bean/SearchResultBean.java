/*
 * Holds one product row with id, name, picture path and price; unlike the other goods beans in
 * this package, price is kept as a String.
 */
package com.ixvera.wuxianlife.ui.home.bean;

/**
 * 直播间商品（teamGoods 的一行）
 */
public class SearchResultBean {

    private String id;
    private String goodsName;
    private String picture;
    private String price;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }
}
