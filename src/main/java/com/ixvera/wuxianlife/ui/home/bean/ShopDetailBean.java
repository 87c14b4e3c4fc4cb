/*
 * Holds a shop's profile: name and logo, four float scores, creation time, follower count and
 * follow flag, a picture string, certificate fields and coupons. Only attentionNum and isFocus
 * have setters, so those two are the only values callers can change after the bean is filled.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺详情
 */
public class ShopDetailBean implements Serializable {

    private String id;
    private String shopName;
    private String shopLogo;
    /**
     * Scores are floats, unlike the double prices in the goods beans.
     */
    private float shopScore;
    private float logisticsScore;
    private float goodsDescribeScore;
    private float shopDescribeScore;
    private String shopCreateTime;
    private int attentionNum;
    private String isFocus;//"1" 已关注
    private String images;//逗号分隔
    private String trademarkCertificate;
    private String authCertificate;
    private String businessLicenceNumberElectronic;
    private List<GoodsDiscountBean> couponList;

    public String getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public float getShopScore() {
        return shopScore;
    }

    public float getLogisticsScore() {
        return logisticsScore;
    }

    public float getGoodsDescribeScore() {
        return goodsDescribeScore;
    }

    public float getShopDescribeScore() {
        return shopDescribeScore;
    }

    public String getShopCreateTime() {
        return shopCreateTime;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    /**
     * The bean does not tie this count to isFocus, so a caller changing one has to update the
     * other itself.
     */
    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getImages() {
        return images;
    }

    public String getTrademarkCertificate() {
        return trademarkCertificate;
    }

    public String getAuthCertificate() {
        return authCertificate;
    }

    public String getBusinessLicenceNumberElectronic() {
        return businessLicenceNumberElectronic;
    }

    public List<GoodsDiscountBean> getCouponList() {
        return couponList;
    }
}
