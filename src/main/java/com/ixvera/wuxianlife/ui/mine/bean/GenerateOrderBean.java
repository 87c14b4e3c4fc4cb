/*
 * Read-only result of placing an order. payMoney and endTime stay as strings and pay is an int;
 * none of them has a setter.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 生成的订单
 */
public class GenerateOrderBean {

    private String orderNo;
    private String payMoney;
    private String isBalance;
    private String endTime;
    private int pay;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getIsBalance() {
        return isBalance;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getPay() {
        return pay;
    }
}
