/*
 * Serializable coupon record with getters only; ShopActivity shows the first coupon's name on its
 * discount button and passes the whole list to the discount popup.
 */
package com.ixvera.wuxianlife.pop.bean;

import java.io.Serializable;

/**
 * 优惠券：满 fullMoney 减 money
 */
public class GoodsDiscountBean implements Serializable {

    private String id;
    private String couponName;
    private double money;
    private double fullMoney;

    public String getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getMoney() {
        return money;
    }

    public double getFullMoney() {
        return fullMoney;
    }
}
