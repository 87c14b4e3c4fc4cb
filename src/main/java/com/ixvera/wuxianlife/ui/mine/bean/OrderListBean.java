package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 积分订单列表的一行：和订单详情同样的字段
 */
public class OrderListBean extends OrderDetailBean {
}
