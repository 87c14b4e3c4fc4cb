package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 生成的订单
 */
public class GenerateOrderBean {

    private String orderNo;
    //应付金额（积分订单为积分）
    private String payMoney;
    //能否用余额支付（1.能）
    private String isBalance;
    //支付截止时间
    private String endTime;
    //是否还需支付（0.不需要，已支付）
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
