/*
 * Models the order-confirmation payload: an address, goods grouped by shop, coupons, and a set of
 * money totals kept as doubles. ShopBean groups GoodsBean items. SubmitOrderBusinessAdapter
 * renders shopList, while CartAdapter renders GoodsBean rows directly.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;

import java.util.List;

/**
 * 确认订单：默认地址、按店铺分组的商品和各项金额
 */
public class ConfirmOrderBean {

    private AddressBean address;
    private List<ShopBean> shopList;
    private double goodsTotal;
    private double freight;
    private List<GoodsDiscountBean> couponList;
    /**
     * reductionMoney and rebate are the only amounts with setters, so they are the two a screen
     * can overwrite after the bean is filled.
     */
    private double reductionMoney;
    private double deduction;
    private double deductionTotal;
    private double rebate;
    private double inviterMoney;

    public AddressBean getAddress() {
        return address;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public double getGoodsTotal() {
        return goodsTotal;
    }

    public double getFreight() {
        return freight;
    }

    public List<GoodsDiscountBean> getCouponList() {
        return couponList;
    }

    public double getReductionMoney() {
        return reductionMoney;
    }

    public void setReductionMoney(double reductionMoney) {
        this.reductionMoney = reductionMoney;
    }

    public double getDeduction() {
        return deduction;
    }

    public double getDeductionTotal() {
        return deductionTotal;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public double getInviterMoney() {
        return inviterMoney;
    }

    /**
     * 一个店铺和它的商品
     */
    public static class ShopBean {
        private String shopName;
        /**
         * May be null, in which case SubmitOrderBusinessAdapter shows the shop with no goods under
         * it.
         */
        private List<GoodsBean> goodsList;

        public String getShopName() {
            return shopName;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }
    }

    /**
     * 一行商品（购物车列表也用它，id 为购物车 id）
     */
    public static class GoodsBean {
        private String id;
        private String goodsName;
        private String goodsPicture;
        private String skuName;
        /**
         * price is a String passed straight to ArithUtils.saveSecond for display, while num is an
         * int shown after an "x".
         */
        private String price;
        private int num;

        public String getId() {
            return id;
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

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
