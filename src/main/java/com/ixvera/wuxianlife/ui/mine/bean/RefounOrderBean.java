package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 退款/售后列表的一行
 */
public class RefounOrderBean {

    private String id;
    private String orderNo;
    //退款状态（1.申请中 2.拒绝退款 3.退款完成）
    private String refundStatus;
    private String goodsName;
    private String goodsPicture;
    private String skuName;
    private int num;
    private String refundRequireMoney;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundStatus() {
        return refundStatus;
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

    public int getNum() {
        return num;
    }

    public String getRefundRequireMoney() {
        return refundRequireMoney;
    }
}
