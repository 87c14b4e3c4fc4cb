/*
 * Serializable, so the item can be passed in an Intent or Bundle. DetailGoodsAdapter reads its
 * display fields from it. It uses evaluated to decide the evaluate button and refundStatus, parsed
 * as an index when non-null, to decide the refund label.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import java.io.Serializable;

/**
 * 订单里的一件商品
 */
public class DetailGoodsBean implements Serializable {

    private String id;
    private String goodsId;
    private String goodsName;
    private String goodsPicture;
    private String skuName;
    private double goodsMoney;
    private double price;
    private int num;
    //积分商品的单价
    private int integral;
    private boolean evaluated;
    //退款状态（空为未申请，1.申请中 2.拒绝退款 3.退款完成）
    private String refundStatus;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public String getSkuName() {
        return skuName;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public String getRefundStatus() {
        return refundStatus;
    }
}
