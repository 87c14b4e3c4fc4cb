/*
 * Wraps the details of a rejected shop application in the nested ShopApplyBean, whose fields are
 * all strings. Both classes are Serializable, so the application can be placed in an Intent extra.
 * The outer class declares no fields of its own.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import java.io.Serializable;

/**
 * 被驳回的入驻申请；原申请（ShopApplyBean）作为 "bean" 带回 StoreActivity 重新提交
 */
public class ApplyFailBean implements Serializable {

    /**
     * Exposes nine getters and no setters, so the values it holds cannot be changed through it.
     */
    public static class ShopApplyBean implements Serializable {

        private String shopName;
        private String shopAreap;
        private String shopAreac;
        private String shopAddressDetail;
        private String businessLicenceNumberElectronic;
        private String shopLogo;
        private String trademarkCertificate;
        private String authCertificate;
        private String businessLicense;

        public String getShopName() {
            return shopName;
        }

        public String getShopAreap() {
            return shopAreap;
        }

        public String getShopAreac() {
            return shopAreac;
        }

        public String getShopAddressDetail() {
            return shopAddressDetail;
        }

        public String getBusinessLicenceNumberElectronic() {
            return businessLicenceNumberElectronic;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getTrademarkCertificate() {
            return trademarkCertificate;
        }

        public String getAuthCertificate() {
            return authCertificate;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }
    }
}
