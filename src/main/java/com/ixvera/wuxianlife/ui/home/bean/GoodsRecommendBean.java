/*
 * Holds one product card's id, name, picture path, price and giftPrice; GoodsRecommendAdapter
 * shows all but giftPrice, and the home fragments pass the id to GoodsDetailActivity.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import java.io.Serializable;

/**
 * 商品列表条目（推荐、店铺、分类商品）
 */
public class GoodsRecommendBean implements Serializable {

    private String id;
    private String goodsName;
    private String picture;
    private double price;
    private double giftPrice;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicture() {
        return picture;
    }

    public double getPrice() {
        return price;
    }

    public double getGiftPrice() {
        return giftPrice;
    }
}
