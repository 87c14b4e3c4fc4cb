/*
 * Carries everything a goods detail page reads: picture, price figures, sales, text sections,
 * media, shop, coupons, guarantees, recommendations, reviews, group-buy data, commission amounts
 * per member level and the SKU list. With no constructor or setters, the fields can only be filled
 * by reflection or Java deserialization. Because the class is Serializable, every object reachable
 * from it must be serializable too, so any type placed in its lists must also implement
 * Serializable, as SkuBean does.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import com.ixvera.wuxianlife.pop.bean.EnsureBean;
import com.ixvera.wuxianlife.pop.bean.GoodsDiscountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {

    private String goodsName;
    private String picture;
    /**
     * Plain price as a double; promotionPrice and teamPrice are held separately beside it and do
     * not replace it.
     */
    private double price;
    //促销价，0 为无促销
    private double promotionPrice;
    //赠送积分（积分商品为兑换积分）
    private double giftPrice;
    /**
     * monthlySales is an int while purchasedGoodsAmount below is a String, so the two need
     * different handling when shown.
     */
    private int monthlySales;
    private String purchasedGoodsAmount;
    private String seckill;
    /**
     * Kept as a string, not a number; the home page turns its own seckillEndTime into a time value
     * through DateUtils before starting a countdown.
     */
    private String seckillEndTime;
    private String description;
    private String parameter;
    private String aftersale;
    /**
     * A count held on its own; nothing in this class ties it to the size of evaluateVoList.
     */
    private int evaluates;
    /**
     * One String, not a list; splitting it into separate pictures is left to the code that reads
     * it.
     */
    private String imgIdArray;
    private String videoPic;
    private String videoUrl;
    /**
     * Only the shop's id, name and logo are held here; the fuller shop profile is modelled by
     * ShopDetailBean.
     */
    private String shopId;
    private String shopName;
    private String shopLogo;
    private List<GoodsDiscountBean> couponVOList;
    private List<EnsureBean> goodsSecuritysList;
    private List<GoodsRecommendBean> recommendGoodsList;
    /**
     * Elements are GoodsEvaluateBean, the same type GoodsEvaluateAdapter binds row by row.
     */
    private List<GoodsEvaluateBean> evaluateVoList;
    //拼团
    private String isTeam;
    private int teamSuNum;
    private int teamSales;
    private int teamTotalNum;
    /**
     * Goods-level group price; each SkuBean also carries its own teamPrice.
     */
    private double teamPrice;
    /**
     * Open groups as GroupMemberBean, the rows GroupMemberAdapter binds.
     */
    private List<GroupMemberBean> teamFundVoList;
    //各等级会员返佣
    private String ordinaryMoney;
    /**
     * Commission amounts are Strings, unlike the double prices, so any arithmetic on them needs
     * parsing first.
     */
    private String bronzeMoney;
    private String silverMoney;
    private String goldMoney;
    private String diamondMoney;
    /**
     * Each SkuBean carries its own price, group price, stock and points, separate from the
     * goods-level values above.
     */
    private List<SkuBean> skuList;

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicture() {
        return picture;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public String getPurchasedGoodsAmount() {
        return purchasedGoodsAmount;
    }

    public String getSeckill() {
        return seckill;
    }

    public String getSeckillEndTime() {
        return seckillEndTime;
    }

    public String getDescription() {
        return description;
    }

    public String getParameter() {
        return parameter;
    }

    public String getAftersale() {
        return aftersale;
    }

    public int getEvaluates() {
        return evaluates;
    }

    public String getImgIdArray() {
        return imgIdArray;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public List<GoodsDiscountBean> getCouponVOList() {
        return couponVOList;
    }

    public List<EnsureBean> getGoodsSecuritysList() {
        return goodsSecuritysList;
    }

    public List<GoodsRecommendBean> getRecommendGoodsList() {
        return recommendGoodsList;
    }

    public List<GoodsEvaluateBean> getEvaluateVoList() {
        return evaluateVoList;
    }

    public String getIsTeam() {
        return isTeam;
    }

    public int getTeamSuNum() {
        return teamSuNum;
    }

    public int getTeamSales() {
        return teamSales;
    }

    public int getTeamTotalNum() {
        return teamTotalNum;
    }

    public double getTeamPrice() {
        return teamPrice;
    }

    public List<GroupMemberBean> getTeamFundVoList() {
        return teamFundVoList;
    }

    public String getOrdinaryMoney() {
        return ordinaryMoney;
    }

    public String getBronzeMoney() {
        return bronzeMoney;
    }

    public String getSilverMoney() {
        return silverMoney;
    }

    public String getGoldMoney() {
        return goldMoney;
    }

    public String getDiamondMoney() {
        return diamondMoney;
    }

    public List<SkuBean> getSkuList() {
        return skuList;
    }

    /**
     * 规格
     */
    public static class SkuBean implements Serializable {
        private String id;
        private String skuName;
        private double price;
        private double teamPrice;
        private int stock;
        //积分商品的兑换积分
        private int integral;

        public String getId() {
            return id;
        }

        public String getSkuName() {
            return skuName;
        }

        public double getPrice() {
            return price;
        }

        public double getTeamPrice() {
            return teamPrice;
        }

        public int getStock() {
            return stock;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
