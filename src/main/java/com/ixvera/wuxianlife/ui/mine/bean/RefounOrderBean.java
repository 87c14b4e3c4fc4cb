/*
 * Adds id and orderNo to the inherited refund fields. RefounOrderAdapter shows orderNo and opens
 * details by id.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 退款/售后列表的一行：退款记录加上它的 id 和订单编号
 */
public class RefounOrderBean extends RefundDetailBean {

    private String id;
    private String orderNo;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
