/*
 * Read-only refund detail: refund status and type, goods status, amounts, reason, proof and times,
 * the goods and SKU, and the return contact and address. No setter or constructor assigns the
 * fields, so they keep Java defaults (null, 0, 0.0) unless filled reflectively.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

/**
 * 退款详情
 */
public class RefundDetailBean {

    //退款状态（1.申请中 2.拒绝退款 3.退款完成）
    private String refundStatus;
    /**
     * Requested amount kept as text, unlike money, which is a double; format each with the
     * matching ArithUtils saveSecond overload.
     */
    private String refundRequireMoney;
    private double money;
    //退款方式（1.余额 2.支付宝 3.微信）
    private int refundType;
    //货物状态（0.未收到货 1.已发送未接收 2.已收到）
    private int shippingStatus;
    private String refundReason;
    private String refundExplain;
    private String refundVoucher;
    private String refundApplyTime;
    private String refundTime;
    private String goodsName;
    private String goodsPicture;
    private String skuName;
    /**
     * Unit price is a double and num an int count; the class computes no total from them.
     */
    private double price;
    private int num;
    private String nameOfReturner;
    private String refundMobile;
    private String sex;
    /**
     * Province, city and district sit beside areas and refundAddress as separate fields; nothing
     * here joins them into one address.
     */
    private String receiverProvince;
    private String receiverCity;
    private String receiverDistrict;
    private String areas;
    private String refundAddress;
    private String receiverCoding;
    private String receiverCodingQr;
    private String shopName;
    private String kfAccount;

    /**
     * Status codes arrive as text, so compare with "1", "2" or "3" as strings, unlike the int
     * refundType and shippingStatus.
     */
    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRefundRequireMoney() {
        return refundRequireMoney;
    }

    public double getMoney() {
        return money;
    }

    public int getRefundType() {
        return refundType;
    }

    public int getShippingStatus() {
        return shippingStatus;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public String getRefundVoucher() {
        return refundVoucher;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public String getRefundTime() {
        return refundTime;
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

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getNameOfReturner() {
        return nameOfReturner;
    }

    public String getRefundMobile() {
        return refundMobile;
    }

    public String getSex() {
        return sex;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public String getAreas() {
        return areas;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public String getReceiverCoding() {
        return receiverCoding;
    }

    public String getReceiverCodingQr() {
        return receiverCodingQr;
    }

    public String getShopName() {
        return shopName;
    }

    public String getKfAccount() {
        return kfAccount;
    }
}
