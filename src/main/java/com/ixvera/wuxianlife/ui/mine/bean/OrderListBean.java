package com.ixvera.wuxianlife.ui.mine.bean;

import java.util.List;

/**
 * 积分订单列表的一行
 */
public class OrderListBean {

    private String id;
    private String orderNo;
    private String orderStatus;
    //积分
    private double payMoney;
    private List<DetailGoodsBean> orderGoodsDetailsVOList;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public List<DetailGoodsBean> getOrderGoodsDetailsVOList() {
        return orderGoodsDetailsVOList;
    }
}
