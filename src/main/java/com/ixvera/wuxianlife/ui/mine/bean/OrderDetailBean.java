/*
 * Holds a full order: status, money amounts, payment details, address, shop, team-buy state and
 * the goods list. It is Serializable, as are its nested beans and the AddressBean and
 * DetailGoodsBean it holds, so the whole order can go into an Intent or Bundle. OrderListBean
 * reuses every field by extending it. orderStatus and isTeam are in the form DetailGoodsAdapter's
 * setmOrderStatue and setmIsTeam compare against: status strings such as "4", and 1 for a team
 * order.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情（积分订单的金额字段都是积分）
 */
public class OrderDetailBean implements Serializable {

    private String id;
    private String orderNo;
    //订单状态(0-已取消、1-待付款、2-待发货、3-待收货、4-待评价、5-已完成、6-已关闭、9-订单待确认)
    private String orderStatus;
    private double goodsMoney;
    private double couponMoney;
    private double shippingMoney;
    private double orderMoney;
    private double payMoney;
    //支付方式（1.余额 2.支付宝 3.微信 4.积分）
    private int paymentType;
    /**
     * payTime, waitPayTime and lastRefundTime are kept as raw strings; no parsing happens here.
     */
    private String payTime;
    private String waitPayTime;
    private String lastRefundTime;
    private String buyerMessage;
    private AddressBean address;
    private ShopDetailsVOBean shopDetailsVO;
    private int isTeam;
    private String teamFundId;
    private int needer;
    //拼团状态（1.拼团中 2.成团成功 3.成团失败）
    private int teamStatus;
    /**
     * Members of a team order, shown by TeamHeaderAdapter. The getter returns this list itself, so
     * changes made to it change this order.
     */
    private List<UserInfoListBean> userInfoList;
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

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public double getShippingMoney() {
        return shippingMoney;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getWaitPayTime() {
        return waitPayTime;
    }

    public String getLastRefundTime() {
        return lastRefundTime;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public AddressBean getAddress() {
        return address;
    }

    public ShopDetailsVOBean getShopDetailsVO() {
        return shopDetailsVO;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public String getTeamFundId() {
        return teamFundId;
    }

    public int getNeeder() {
        return needer;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public List<UserInfoListBean> getUserInfoList() {
        return userInfoList;
    }

    public List<DetailGoodsBean> getOrderGoodsDetailsVOList() {
        return orderGoodsDetailsVOList;
    }

    public static class ShopDetailsVOBean implements Serializable {
        private String id;
        private String shopName;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }
    }

    /**
     * 拼团成员；empty 为还没人的空位
     */
    public static class UserInfoListBean implements Serializable {
        private String headImg;
        private boolean empty;

        public String getHeadImg() {
            return headImg;
        }

        public boolean isEmpty() {
            return empty;
        }

        /**
         * The only setter in the file; it lets a caller mark a member as an empty slot.
         */
        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
